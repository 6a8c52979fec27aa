/*
 * Handles the partition-and-world response for the bind screen. It stores the partitions on the
 * activity and installs a fresh spinner adapter, or hides the spinner when there are none.
 * Selecting a partition then drives the world and character loading.
 */
package com.belvatro.wain.LEGA.discover;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.discover.model.PartitionListModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;

class PartitionResponseListener
    implements Response.Listener
{
    final CharacterBindActivity owner;

    PartitionResponseListener(CharacterBindActivity characterbindactivity)
    {
        owner = characterbindactivity;
    }

    @Override
	public void onResponse(Object obj)
    {
        handlePartitionResponse((PartitionListModel)obj);
    }

    public void handlePartitionResponse(PartitionListModel partitionlistmodel)
    {
        // The dialog shown by loadPartitions is dismissed before the result is checked.
        if(owner.loadingDialog!=null){
            owner.loadingDialog.dismiss();
        }

        if(partitionlistmodel == null){
            ToastUtils.showShort(owner.activity, owner.activity.getString(R.string.unknow_error));
        }else{
            if(partitionlistmodel.ReturnCode == 0)
            {
                // The list reference is replaced, so the adapter from initSpinners no longer
                // matches it, and a new adapter is built below.
                owner.partitions = partitionlistmodel.ReturnObject;
                if(owner.partitions == null || owner.partitions.size() <= 0)
                {
                    // An empty or null result hides the spinner and stores an empty list, so later
                    // size checks and get calls do not hit null.
                    owner.partitionSpinner.setVisibility(View.INVISIBLE);
                    owner.partitions = new ArrayList<>();
                } else
                {
                    owner.partitionSpinner.setVisibility(View.VISIBLE);
                    // Installing a non-empty adapter lets the spinner report its initial selection
                    // to PartitionSelectedListener, which loads the worlds.
                    owner.partitionAdapter = owner.new PartitionSpinnerAdapter(owner.activity, android.R.layout.simple_spinner_item, owner.partitions);
                    owner.partitionSpinner.setAdapter(owner.partitionAdapter);
                }
            } else{
                // A non-zero return code shows the server message and leaves the spinner
                // unchanged.
                ToastUtils.showShort(owner.activity, partitionlistmodel.Message);
            }
        }
    }
}
