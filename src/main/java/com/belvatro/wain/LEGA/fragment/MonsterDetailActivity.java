/*
 * Displays one monster passed as a Serializable intent extra: its name, description, an elite
 * badge when MonsterType is 1, and an image loaded through the shared ImageLoader.
 * MonsterDetailCloseListener is bound to the root layout first, so the screen can still be closed
 * when no monster is passed and binding stops early.
 */
package com.belvatro.wain.LEGA.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.MonsterList;
import com.belvatro.wain.LEGA.utils.IntentKeys;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;

public class MonsterDetailActivity extends Activity {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions = DisplayOptionsFactory.getDisplayOptions();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monster_detail);
        bindClickListener();
        bindMonster();
    }

    private void bindMonster() {
        final Intent intent = getIntent();
        final MonsterList.Monster.MonsterBase monster = (MonsterList.Monster.MonsterBase) intent.getSerializableExtra
                (IntentKeys.monster);
        // Without a monster, the views keep their layout defaults.
        if (monster == null)
            return;
        final ImageView monsterIv = (ImageView) findViewById(R.id.monster_iv);
        ImageView typeTv = (ImageView) findViewById(R.id.monster_type_elite);
        TextView name = (TextView) findViewById(R.id.name_tv);
        TextView describe = (TextView) findViewById(R.id.describe_tv);
        String temp = monster.MonsterImage;
        String url;
        // Only type 1 shows the badge; any other value hides it.
        if (monster.MonsterType == 1)
            typeTv.setVisibility(View.VISIBLE);
        else
            typeTv.setVisibility(View.GONE);

        // fall back to the icon when there is no full image
        url = null != temp && !temp.isEmpty() ? temp : monster.MonsterIcon;
        name.setText(monster.MonsterName);
        describe.setText(monster.MonsterDesc);
        imageLoader.displayImage(url, monsterIv, displayOptions);
    }

    private void bindClickListener() {
        findViewById(R.id.monster_detail_rl).setOnClickListener(new MonsterDetailCloseListener(this));
    }
}
