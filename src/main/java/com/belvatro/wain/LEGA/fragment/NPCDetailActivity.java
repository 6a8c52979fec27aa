/*
 * Displays one NPC passed as a Serializable intent extra: a circular avatar loaded through the
 * shared ImageLoader, a name and a description. NPCDetailCloseListener is bound to the root layout
 * after the views are filled.
 */
package com.belvatro.wain.LEGA.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.NPCList;
import com.belvatro.wain.LEGA.utils.IntentKeys;
import com.belvatro.wain.LEGA.widgets.CircularImage;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;

public class NPCDetailActivity extends Activity {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions = DisplayOptionsFactory.getDisplayOptions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.npc_detail);
        bindNpc();

        bindClickListener();
    }

    private void bindNpc() {
        Intent intent = getIntent();
        // The extra is read under IntentKeys.detail, as NPCActivity.openNpcDetail writes it, and
        // its fields are dereferenced with no null check.
        NPCList.NPC.NPCBase npc = (NPCList.NPC.NPCBase) intent.getSerializableExtra(IntentKeys.detail);
        CircularImage avatar = (CircularImage) findViewById(R.id.avatar_ci);
        imageLoader.displayImage(npc.ImageUrl, avatar, displayOptions);

        TextView name = (TextView) findViewById(R.id.name_tv);
        name.setText(npc.NPCName);

        TextView desc = (TextView) findViewById(R.id.describe_tv);
        desc.setText(npc.NPCDesc);
    }

    private void bindClickListener() {
        findViewById(R.id.detail_rl).setOnClickListener(new NPCDetailCloseListener(this));
    }

}
