/*
 * Reacts to a partition choice on the bind screen. It clears the chosen character, loads that
 * partition's worlds into the world spinner, and loads characters directly when the partition has
 * no worlds.
 */
package com.belvatro.wain.LEGA.discover;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.dna.utils.ToastUtils;

class PartitionSelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener
{
    final CharacterBindActivity owner;

    PartitionSelectedListener(CharacterBindActivity characterbindactivity)
    {
        owner = characterbindactivity;
    }

    @Override
	public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l)
    {
        if(l > owner.partitions.size())
        {
            return;
        } else
        {
            // The row id is used as the position into partitions.
            owner.currentPartitionPosition = (int)l;
            ToastUtils.log(CharacterBindActivity.TAG, (new StringBuilder("partitionChooseSP.setOnItemSelectedListener currentPartitionPosition:")).append(owner.currentPartitionPosition).toString());
            // Clears the selection because the character list is about to be replaced.
            owner.selectedCharacterPosition = -1;
            // worlds now refers to this partition's own WorldList and may be null.
            owner.worlds = owner.partitions.get(owner.currentPartitionPosition).WorldList;
            if(owner.worlds == null || owner.worlds.size() == 0)
            {
                owner.worldSpinner.setVisibility(View.INVISIBLE);
                // With no worlds, loadCharacters sends worldId 0, because its size check fails on
                // the empty list.
                owner.loadCharacters(1,true);
            } else
            {
                owner.worldSpinner.setVisibility(View.VISIBLE);
                // A new adapter is needed because worlds was reassigned. The world spinner's
                // selection then reaches WorldSelectedListener, which loads page 1.
                owner.worldAdapter = owner.new WorldSpinnerAdapter(owner.activity, android.R.layout.simple_spinner_item, owner.worlds);
                owner.worldSpinner.setAdapter(owner.worldAdapter);
            }
            return;
        }
    }

    @Override
	public void onNothingSelected(AdapterView<?> adapterview)
    {
    }
}
