/*
 * Shows a ranking table chosen from server categories. onCreate sets up the views and loads the
 * categories. RankingCategoryResponseListener then sorts them, fills categoryNames and calls
 * selectCategory, which sets the title and issues two requests filtered by category type and
 * isPart: the ranking list and the user's own place. Tapping the title opens a popup of the other
 * categories. Once popupNames is non-empty, selectedCategoryIndex indexes that list instead of
 * categoryNames. The package-visible fields hold the state that the list, table header and
 * my-place line are drawn from.
 */
package com.belvatro.wain.LEGA.discover;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvatro.wain.LEGA.BaseActivityBl;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.discover.adapter.RankingAdapter;
import com.belvatro.wain.LEGA.discover.model.RankingCategoryModel;
import com.belvatro.wain.LEGA.discover.model.RankingModel;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class RankingListActivity extends BaseActivityBl implements View.OnClickListener {
    RankingModel.BaseTableHeader tableHeader;
    /**
     * Same list instance given to RankingAdapter and read by RankingItemClickListener; it is
     * cleared in place before each ranking load.
     */
    List<RankingModel.BaseTableEntry> entries;
    List<RankingCategoryModel.BaseRankingCategory> categories;
    private TextView footerText;
    private ListView rankingList;
    private RankingAdapter rankingAdapter;

    TextView emptyText;

    private View tableHeaderLayout;
    private TextView placeHeaderText;
    private TextView contentHeaderText;
    private TextView valueHeaderText;
    private TextView myPlaceText;

    String footerMessage;
    /**
     * Reset to false before each ranking load, which makes RankingItemClickListener ignore taps
     * until it is set again.
     */
    boolean clickable;
    boolean hasRankColumn;
    boolean showTableHeader;
    /**
     * Text for the my-place line. The part inside square brackets is drawn larger and in color.
     */
    String myPlaceContent;

    /**
     * Private and never assigned in this class, so requests send isPart=0.
     */
    private int isPart;
    private ArrayList<String> categoryNames;
    /**
     * Index into popupNames once the popup has been shown, and into categoryNames before that.
     */
    int selectedCategoryIndex = 0;
    /**
     * Empty until showCategoryPopup first runs. After that it holds every category name except the
     * one shown in the title when the popup opened.
     */
    private List<String> popupNames = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking_layout2);

        categories = new ArrayList<RankingCategoryModel.BaseRankingCategory>();
        entries = new ArrayList<RankingModel.BaseTableEntry>();
        categoryNames = new ArrayList<String>();

        initActionBar();
        initViews();
        loadCategories();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        selectedCategoryIndex = 0;
    }

    private void setupCategoryTitle() {
        if (actionBarTitle != null) {
            actionBarTitle.setVisibility(View.VISIBLE);
            actionBarTitle.setText(activity.getString(R.string.ranking_label));
            // Makes the title itself the category picker; onClick matches it by the id
            // base_custom_actionbar_title_tv.
            actionBarTitle.setOnClickListener(this);
            actionBarTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    activity.getResources().getDrawable(R.drawable.nav_arrow_down), null);
            actionBarTitle.setCompoundDrawablePadding(DisplayUtils.dpToPx(activity, 5.0F));
        }
    }

    private void initViews() {
        rankingList = (ListView)findViewById(R.id.ranking_lv);
        emptyText = (TextView)findViewById(R.id.empty_tv);

        tableHeaderLayout = findViewById(R.id.table_header_ll);
        // Hidden until a header arrives with showTableHeader set.
        tableHeaderLayout.setVisibility(View.GONE);
        placeHeaderText = (TextView)findViewById(R.id.ranking_place_header_tv);
        contentHeaderText = (TextView)findViewById(R.id.ranking_content_header_tv);
        valueHeaderText = (TextView)findViewById(R.id.ranking_value_header_tv);

        setupCategoryTitle();

        myPlaceText = (TextView)findViewById(R.id.my_place_tv);

        footerText = (TextView)LayoutInflater.from(activity).inflate(R.layout.global_note_text, null);
        // The footer is added before setAdapter, which older ListView versions require.
        rankingList.addFooterView(footerText);
        // The empty view shows the loading or empty text that updateListState sets while entries
        // is empty.
        rankingList.setEmptyView(emptyText);
        rankingList.setOnItemClickListener(new RankingItemClickListener(this));
        rankingAdapter = new RankingAdapter(activity, entries);
        rankingList.setAdapter(rankingAdapter);
    }

    private void loadCategories() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        String url = UrlBuilder.identityUrl(activity, "/api/GameInfo/GetRankingCategory");
        RequestHelper.getRequest(activity, url, null, new RankingCategoryResponseListener(this), null, RankingCategoryModel.class, loadingDialog);
    }

    /**
     * Maps the selected name back to a category type, or returns -1. Example: categories A (type
     * 3), B (type 5) and C (type 7) with title A give a popup of B and C, so picking index 1
     * selects C and returns 7.
     */
    private int getSelectedCategoryType() {
        int type = -1;

        if (categories != null && categories.size() > selectedCategoryIndex) {
             String name = null;
             if (popupNames.size() == 0) {
                 if (categoryNames.size() > selectedCategoryIndex) {
                     name = categoryNames.get(selectedCategoryIndex);
                 }
             } else {
                 if (popupNames.size() > selectedCategoryIndex) {
                     name = popupNames.get(selectedCategoryIndex);
                 }
             }
             // Names are matched by equality, so a duplicate name resolves to the first category
             // with that name.
             if (name != null && !"".equals(name)) {
                 for (int i = 0; i < categories.size(); ++i) {
                     if (name.equals(categories.get(i).name)) {
                         type = categories.get(i).type;
                         break;
                     }
                 }
             }
        }

        return type;
    }

    private void loadRankingList() {
        int type = getSelectedCategoryType();

        // A type of -1 means no match; nothing is loaded or reset.
        if (type >= 0) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }

            String url = UrlBuilder.identityUrl(activity, "/api/GameInfo/GetRankingList");
            url += "?type=" + type + "&isPart=" + isPart;

            /* Reset before request. */
            entries.clear();
            // Redrawing now shows the loading text and scrolls to the top while the request runs.
            updateListState(true);

            // Clears the previous category's header and flags, so old columns, footer text and tap
            // handling do not carry over while loading.
            tableHeader = null;
            footerMessage = "";
            clickable = false;
            hasRankColumn = false;
            showTableHeader = false;

            myPlaceContent = null;

            // Also hides the my-place line, since myPlaceContent was just cleared.
            updateTableHeader();

            RequestHelper.getRequest(activity, url, null, new RankingListResponseListener(this), null, RankingModel.class, loadingDialog);
        }
    }

    /**
     * Requests the user's own place for the same type. The reply is a plain ReturnModel handled by
     * RankingStringResponseListener.
     */
    private void loadMyPlace() {
        int type = getSelectedCategoryType();
        if (type >= 0) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }

            String url = UrlBuilder.identityUrl(activity, "/api/gameinfo/GetMyPlace");
            url += "?type=" + type + "&isPart=" + isPart;

            myPlaceContent = null;

            RequestHelper.getRequest(activity, url, null, new RankingStringResponseListener(this), null, ReturnModel.class, loadingDialog);
        }
    }

    /**
     * Header labels show only when a header exists and showTableHeader is set. With no header the
     * labels are also blanked. The method ends by redrawing the my-place line.
     */
    final void updateTableHeader() {
        if (tableHeader != null) {
            if (showTableHeader) {
                tableHeaderLayout.setVisibility(View.VISIBLE);
                placeHeaderText.setText(tableHeader.place_label);
                contentHeaderText.setText(tableHeader.content_label);
                valueHeaderText.setText(tableHeader.value_label);
            } else {
                tableHeaderLayout.setVisibility(View.GONE);
            }
        } else {
            tableHeaderLayout.setVisibility(View.GONE);
            placeHeaderText.setText("");
            contentHeaderText.setText("");
            valueHeaderText.setText("");
        }

        updateMyPlaceText();
    }

    final void updateMyPlaceText() {
        if (myPlaceContent != null && !"".equals(myPlaceContent.trim())) {

            myPlaceText.setVisibility(View.VISIBLE);

            int startIndex = myPlaceContent.indexOf("[");
            int endIndex = myPlaceContent.indexOf("]");

            // Styles the text only when "[" comes before "]"; otherwise the raw text is shown with
            // its brackets.
            if (startIndex < endIndex) {

                // Removing "[" shifts the closing index left by one, so the bracketed part spans
                // startIndex to endIndex - 1. Example: "Rank [12] of 100" gives start 5 and end 8,
                // then the text "Rank 12 of 100", with span 5..7 covering "12".
                String content = myPlaceContent.replace("[", "").replace("]", "");

                SpannableString spannableString = new SpannableString(content);

                // 设置这段文字的大小
                spannableString.setSpan(new AbsoluteSizeSpan(35, true), startIndex, endIndex - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int color = activity.getResources().getColor(R.color.action_bar_bg);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                spannableString.setSpan(foregroundColorSpan, startIndex, endIndex - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                myPlaceText.setText(spannableString);
            } else {
                myPlaceText.setText(myPlaceContent);
            }
        } else {
            myPlaceText.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the names in category order; RankingCategoryResponseListener calls it after
     * sorting.
     */
    final void refreshCategoryNames() {
        categoryNames.clear();
        for (RankingCategoryModel.BaseRankingCategory c : categories) {
            categoryNames.add(c.name);
        }
    }

    /**
     * Before any popup, this always selects the first category. After a popup it uses
     * selectedCategoryIndex as an index into popupNames. Either way it loads both the ranking list
     * and the user's place.
     */
    final void selectCategory() {
        if (popupNames.size() == 0) {
            if (categoryNames.size() > 0) {
                selectedCategoryIndex = 0;
                actionBarTitle.setText(categoryNames.get(selectedCategoryIndex));
                loadRankingList();
                loadMyPlace();
            }
        } else {
            if (popupNames.size() > selectedCategoryIndex) {
                actionBarTitle.setText(popupNames.get(selectedCategoryIndex));
                loadRankingList();
                loadMyPlace();
            }
        }
    }

    /**
     * Redraws the footer, the adapter rows and the empty-view text. The loading flag picks loading
     * or empty text, which is visible only while entries is empty.
     */
    final void updateListState(boolean loading) {
        if (entries != null) {
            footerText.setText(footerMessage == null ? "" : footerMessage);
            rankingAdapter.updateEntries(entries, hasRankColumn);
            rankingAdapter.notifyDataSetChanged();
            // Scrolls back to the first row on every redraw.
            rankingList.setSelection(0);

            if (entries.size() == 0) {
                if (loading) {
                    emptyText.setText(activity.getResources().getString(R.string.global_list_loading_label));
                } else {
                    emptyText.setText(activity.getResources().getString(R.string.global_list_empty_label));
                }
            }
        } else {
            if (loading) {
                emptyText.setText(activity.getResources().getString(R.string.global_list_loading_label));
            } else {
                emptyText.setText(activity.getResources().getString(R.string.global_list_empty_label));
            }
        }
    }

    /**
     * Offers every category except the one currently in the title. For example, names A, B and C
     * with title B give a popup of A and C.
     */
    private void showCategoryPopup() {
        if (categoryNames.size() == 0) {
            return;
        }
        ListView categoryList = (ListView) LayoutInflater.from(activity).inflate(R.layout.dynamic_category_list_popup, null);

        String selectedText = actionBarTitle.getText().toString();

        popupNames.clear();
        for (int i = 0; i < categoryNames.size(); ++i) {
            // Compares against the title text, so the current category is excluded by name.
            if (!categoryNames.get(i).equals(selectedText)) {
                popupNames.add(categoryNames.get(i));
            }
        }

        categoryList.setAdapter(new ArrayAdapter(activity, R.layout.dynamic_category_item, R.id.item_1_tv, popupNames));

        PopupWindow category_pop = new PopupWindow(categoryList, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches dismiss the popup, which older
        // PopupWindow versions need.
        category_pop.setBackgroundDrawable(new BitmapDrawable());
        category_pop.setOutsideTouchable(true);
        category_pop.setFocusable(true);
        category_pop.showAsDropDown(actionBarLayout);
        category_pop.setOnDismissListener(new PopupDismissListener(this));
        // The item listener is handed both this activity and the popup window.
        categoryList.setOnItemClickListener(new PopupItemClickListener(this, category_pop));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_custom_actionbar_title_tv:
                showCategoryPopup();
                break;
        }
    }
}
