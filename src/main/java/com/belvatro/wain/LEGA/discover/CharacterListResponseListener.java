/*
 * Handles the character-list response for the bind screen. It re-enables loading, hides the dialog
 * and footer, then merges the returned rows into the activity's shared characters list and updates
 * the paging and selection state.
 */
package com.belvatro.wain.LEGA.discover;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.discover.model.CharacterListModel;
import com.quararex.dna.utils.ToastUtils;

class CharacterListResponseListener
    implements Response.Listener
{
    final CharacterBindActivity owner;

    /**
     * The page this request was made for. Only page 1 changes behavior, by clearing the list
     * first.
     */
    private final int characterPage;

    CharacterListResponseListener(CharacterBindActivity characterbindactivity, int page)
    {
        owner = characterbindactivity;
        characterPage = page;
    }

    @Override
	public void onResponse(Object obj)
    {
        handleCharacterListResponse((CharacterListModel)obj);
    }

    public void handleCharacterListResponse(CharacterListModel characterlistmodel)
    {
        // Cleared by loadCharacters; it is restored here on every outcome, including null and
        // error responses.
        owner.canLoadMore = true;
        if(owner.loadingDialog!=null){
            owner.loadingDialog.dismiss();
        }


        // The footer is hidden whatever the outcome.
        owner.footerView.setVisibility(View.GONE);

        owner.listView.onRefreshComplete();
        // A null model is treated as the end of the data, and a generic error toast is shown.
        if(characterlistmodel == null){
            owner.noMoreData = true;
            ToastUtils.showShort(owner.activity, owner.activity.getString(R.string.unknow_error));
        }else{
            if(characterlistmodel.ReturnCode == 0)
            {
                // A first-page response replaces the list instead of appending, which is how a new
                // partition or world drops the previous rows.
                if(characterPage == 1)
                {
                    owner.characters.clear();
                    owner.currentPage = 1;
                }
                if(characterlistmodel.ReturnObject != null)
                {
                    owner.characters.addAll(characterlistmodel.ReturnObject);
                    if(owner.characterAdapter != null)
                        owner.characterAdapter.notifyDataSetChanged();
                    // Moves to the next page. After the first page currentPage becomes 2, which
                    // canLoadMoreCharacters pairs with at least 10 loaded rows.
                    owner.currentPage = owner.currentPage + 1;
                    // An empty page marks the end, so canLoadMoreCharacters stops further loads.
                    if(characterlistmodel.ReturnObject.size() != 0)
                    {
                        owner.noMoreData = false;
                        // 选中已绑定的角色
                        for(int i = 0; i < owner.characters.size(); i++)
                            if(owner.characters.get(i).IsBind == 1)
                            {
                                // Only the first bound character is preselected. If none is bound,
                                // the earlier selection value is kept.
                                owner.selectedCharacterPosition = i;
                                break;
                            }

                    } else
                    {
                        owner.noMoreData = true;
                    }
                } else
                {
                    // A successful code with no ReturnObject also counts as no more data.
                    owner.noMoreData = true;
                }
            } else{

                owner.noMoreData = true;
                ToastUtils.showShort(owner.activity, characterlistmodel.Message);
            }
        }
    }
}
