/*
 * Opens the character detail screen for a tapped ranking row, passing the partition, world and
 * character ids taken from that row's entry.
 */
package com.belvatro.wain.LEGA.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvatro.wain.LEGA.discover.model.RankingModel;

class RankingItemClickListener implements AdapterView.OnItemClickListener {
    final RankingListActivity activity;

    RankingItemClickListener(RankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the adapter item id as the index into entries. The footer added by
        // RankingListActivity reports id -1, so the id >= 0 test skips it. The clickable flag lets
        // a category turn taps off.
        int index = (int) id;
        if (id >= 0 && activity.clickable && activity.entries != null
                && activity.entries.size() > index) {
            int partitionId = activity.entries.get(index).int1;
            int worldId = activity.entries.get(index).int2;
            // int3 is stored as a long and sent as a long extra, so character_id has to be read
            // back as a long.
            long characterId = activity.entries.get(index).int3;

            Intent intent = new Intent(activity.activity, CharacterDetailActivity3.class);
            intent.putExtra("partition_id", partitionId);
            intent.putExtra("world_id", worldId);
            intent.putExtra("character_id", characterId);

            activity.startActivity(intent);
        }
    }
}
