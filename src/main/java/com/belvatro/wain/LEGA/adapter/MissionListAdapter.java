/*
 * Binds a list of mission records to rows of game_mission_list_item, reusing each row's child
 * views through a MissionViewHolder kept in the view's tag. The constructor and setMissions store
 * the list and cache its size in count, which getCount reads. getView fills the title, a type icon
 * chosen by setTypeIcon, and a status button whose background and text follow the mission's status
 * code. A null or empty list still yields one row, and getView hides that row's contents. A list
 * changed without calling setMissions leaves count out of step with it.
 */
package com.belvatro.wain.LEGA.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.MissionMonth.BaseMissionS;

import java.util.ArrayList;

public class MissionListAdapter extends BaseAdapter {
    static final String TAG = MissionListAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<BaseMissionS> missions;
    /**
     * Size is cached when the list is set. A null list is stored as 1 so that getCount reports one
     * placeholder row even with no data.
     */
    private int count;

    public MissionListAdapter(Context context, ArrayList<BaseMissionS> missions) {
	this.context = context;
	this.missions = missions;
	if (missions != null) {
	    count = missions.size();
	} else {
	    count = 1;
	}
    }

    public ArrayList<BaseMissionS> getMissions() {
	return missions;
    }

    public void setMissions(ArrayList<BaseMissionS> missions) {
	this.missions = missions;
	// Follows the constructor's rule: null gives 1, otherwise the list size. Edits made to the
	// list after this call are not reflected in count.
	count = missions != null ? missions.size() : 1;
    }

    @Override
    public int getCount() {
	// an empty list still shows one placeholder row
	return count == 0 ? 1 : count;
    }

    public BaseMissionS getMission(int position) {
	// Returns null only for a null list. Otherwise position must lie inside the list, or get
	// throws.
	return missions != null ? missions.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
	return getMission(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	MissionViewHolder holder = null;
	// A row is inflated once and tagged with its holder, so recycled rows skip the findViewById
	// lookups.
	if (convertView == null) {
	    convertView = LayoutInflater.from(context).inflate(R.layout.game_mission_list_item,
		    null);
	    holder = new MissionViewHolder(convertView);
	    convertView.setTag(holder);
	} else {
	    holder = (MissionViewHolder) convertView.getTag();
	}

	// Null and empty lists both take the placeholder branch, which fills the single row that
	// getCount reports in those cases.
	if (missions != null && !missions.isEmpty()) {

	    BaseMissionS mission = missions.get(position);
	    holder.title.setText(mission.Title);
	    // state is made visible again because the placeholder branch hides it, and a recycled
	    // placeholder row may come back to show real data.
	    holder.state.setVisibility(View.VISIBLE);
	    setTypeIcon(holder.missionTypeIcon, mission.Type);

	    // Status codes 0 through 8 each set a background and a text, and 4 and 7 share the green
	    // style. Any other code has no case, so the button keeps whatever the recycled row last
	    // showed.
	    switch (mission.Status) {
	    case 0:
		holder.state.setBackgroundResource(R.drawable.global_blue_btn_selector4);
		holder.state.setText(context.getResources().getString(R.string.check));
		break;
	    case 1:
		holder.state.setBackgroundResource(R.drawable.global_gray_btn_selector);
		holder.state.setText(context.getResources().getString(R.string.dealing));
		break;
	    case 2:
		holder.state.setBackgroundResource(R.drawable.global_gray_btn_selector);
		holder.state.setText(context.getResources().getString(R.string.finished));
		break;
	    case 3:
		holder.state.setBackgroundResource(R.drawable.global_gray_btn_selector);
		holder.state.setText(context.getResources().getString(R.string.sending_prensent));
		break;
	    case 4:
	    case 7:
		holder.state.setBackgroundResource(R.drawable.green);
		holder.state.setText(context.getResources().getString(R.string.finished2));
		break;
	    case 5:
		holder.state.setBackgroundResource(R.drawable.global_gray_btn_selector);
		holder.state.setText(context.getResources().getString(R.string.unfinished));
		break;
	    case 6:
		holder.state.setBackgroundResource(R.drawable.red);
		holder.state.setText(context.getResources().getString(R.string.unSent));
		break;
	    case 8:
		holder.state.setBackgroundResource(R.drawable.global_gray_btn_selector);
		holder.state.setText(context.getResources().getString(R.string.waiting));
		break;

	    }

	    holder.listArrow.setVisibility(View.VISIBLE);

	    // Only the last row shows the bottom line. For example, with three missions only position
	    // 2 gets it.
	    if (position == missions.size() - 1) {
		holder.bottomLine.setVisibility(View.VISIBLE);
	    } else {
		holder.bottomLine.setVisibility(View.GONE);
	    }
	} else {
	    // The placeholder text is set and then the title is hidden, so the placeholder row shows
	    // no title, state, arrow or line.
	    holder.bottomLine.setVisibility(View.GONE);
	    holder.title.setText("暂无任务~");
	    holder.title.setVisibility(View.GONE);
	    holder.state.setVisibility(View.GONE);
	    holder.listArrow.setVisibility(View.GONE);
	}

	return convertView;
    }

    /**
     * Codes 0 to 4 each pick an icon. Other codes make it INVISIBLE rather than GONE, so the row
     * keeps the icon's space. Visibility is reset to VISIBLE first because a recycled row may have
     * hidden it.
     */
    private void setTypeIcon(ImageView imageView, int missionType) {
	imageView.setVisibility(View.VISIBLE);
	switch (missionType) {
	case 0:
	    imageView.setImageResource(R.drawable.daily_mission_type_icon2);
	    break;
	case 3:
	    imageView.setImageResource(R.drawable.mass_mission_type_icon2);
	    break;
	case 2:
	    imageView.setImageResource(R.drawable.mutil_people_mission_type_icon2);
	    break;
	case 1:
	    imageView.setImageResource(R.drawable.announcement_mission_type_icon2);
	    break;
	case 4:
	    imageView.setImageResource(R.drawable.final_mission_type_icon2);
	    break;
	default:
	    imageView.setVisibility(View.INVISIBLE);
	    break;
	}

    }

    /**
     * Holds the child views of one row, found once when the row is inflated.
     */
    public class MissionViewHolder {
	public MissionViewHolder(View view) {
	    title = (TextView) view.findViewById(R.id.title);
	    state = (TextView) view.findViewById(R.id.state);
	    bottomLine = (TextView) view.findViewById(R.id.bottom_line);
	    listArrow = (ImageView) view.findViewById(R.id.list_arrow);
	    missionTypeIcon = (ImageView) view.findViewById(R.id.missin_type_icon);
	}

	public TextView title;
	public TextView state;
	public TextView bottomLine;
	ImageView listArrow;
	ImageView missionTypeIcon;
    }
}
