/*
 * Composes a new dynamic post, or a forward of an existing article passed in the "article" intent
 * extra, and sends it to the server. Text goes into an edit box that topic and mention picks are
 * inserted into, and up to MAX_PIC_COUNT pictures from camera or gallery are kept as paths in
 * picPaths and shown in a grid of square cells through PicGridAdapter. On send, each local picture
 * is decoded, Base64-encoded and posted on its own thread, while uploadIndex counts finished
 * upload operations. onPicUploadDone waits until that count reaches the picture count, then posts
 * through postDynamic only if every picPaths entry is an http or https URL; otherwise it reports
 * the failed positions and resets the count so send can be pressed again. Progress dialog calls go
 * through runOnUiThread because the upload code runs off the main thread.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.belvatro.wain.LEGA.BaseSherlockActivity;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.ArticleModel;
import com.belvatro.wain.LEGA.dynamic.model.BaseArticle;
import com.belvatro.wain.LEGA.dynamic.model.BaseFileOption;
import com.belvatro.wain.LEGA.dynamic.model.FileOptionModel;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.utils.MaxLengthTextWatcher;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.quararex.dna.net.CookieHelper;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utils.DisplayUtils;
import com.quararex.dna.utils.FileHelper;
import com.quararex.dna.utils.ImagePickHelper;
import com.quararex.dna.utils.ImageUtils;
import com.quararex.dna.utils.ScreenUtils;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.http.RequestQueueManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks on the scope text and on the camera, gallery, mention and topic buttons itself;
 * the send button in the title bar gets its own listener in initViews.
 */
public class DynamicSendActivity extends BaseSherlockActivity implements View.OnClickListener{
    public static final String TAG = DynamicSendActivity.class.getSimpleName();
    /**
     * Camera and gallery clicks are refused once picPaths holds this many entries, and at this
     * count the grid drops its trailing add tile.
     */
    public static final int MAX_PIC_COUNT=6;

    private GridView picsGrid;
    private TextView scopeTv;
    private BaseArticle article;
    private CheckBox commentCheck;
    private FrameLayout forwardAvatarFl;
    private ImageView forwardAvatarIv;
    private TextView forwardNicknameTv;
    private TextView forwardTitleTv;
    private ScrollView contentScroll;
    //是否为好友可见
    private boolean friendScope=false;

    /**
     * Side in pixels of each square grid cell, set in initViews to a third of the grid width after
     * padding and spacing are taken off.
     */
    private int itemSize;
    /**
     * Side of the forwarded-article thumbnail frame, set to one fifth of the screen width.
     */
    int avatarSize;
    //上传操作的索引，不是图片的索引.
    AtomicInteger uploadIndex=new AtomicInteger(0);

    private PicGridAdapter picAdapter;

    /**
     * Stays -1 for a new post; in forward mode it holds the forwarded article's ArticleId, which
     * forwardDynamic sends as parentId.
     */
    int parentArticleId =-1;

    //需要上传的图片,或者已经上传完成的图片的路径.
    ArrayList<String> picPaths;
    //上传图片完成，服务器返回的图片URL
    Map<String,BaseFileOption> uploadResults;

    //内容编辑框.
    EditText contentEt;

    /**
     * Builds the lists before initViews, because initViews hands picPaths itself to the adapter,
     * and reads the optional article that selects forward mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_send_layout);
        initActionBar();

        // Both collections must exist before initViews runs: the adapter wraps this exact list, so
        // the grid, the delete buttons and the upload code all read and change one shared list.
        picPaths = new ArrayList<String>();
        uploadResults=new HashMap<>();
        // A non-null article switches initViews into forward mode, which hides the picture pickers
        // and shows a preview of the article.
        article = (BaseArticle)getIntent().getSerializableExtra("article");
        if(article !=null)
            parentArticleId = article.ArticleId;

        initViews();
    }

    /**
     * Applies results only when resultCode is RESULT_OK; a cancelled pick changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==Activity.RESULT_OK){
            if(requestCode == REQUEST_TOPIC){
                if(data!=null){
                    String topic = data.getStringExtra("topic");
                    // Inserts at the current cursor. For example, picking the topic "news" inserts
                    // "#news#", while a mention result is inserted exactly as returned in the "at"
                    // extra.
                    int index=contentEt.getSelectionStart();
                    contentEt.getText().insert(index, "#"+topic+"#");
                }
            }else if(requestCode == REQUEST_AT){
                if(data!=null){
                    String at = data.getStringExtra("at");
                    int index=contentEt.getSelectionStart();
                    contentEt.getText().insert(index, at);
                }
            }

            //1:拍照，2:相册
            if(requestCode == 1 || requestCode == 2){
                // Request codes 1 and 2 are checked separately from the topic and mention codes
                // (13 and 14), so they never overlap. A null path leaves the list unchanged.
                String path = ImagePickHelper.getPathResult(activity,false,requestCode,data);
                if(path!=null){
                    picPaths.add(path);
                    // The adapter holds the same list, so notifying it is enough to show the new
                    // picture and move the add tile along.
                    picAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Dispatches by view id; unknown ids do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.dynamic_scope_tv:
                friendScope=!friendScope;
                refreshScope();
                break;
            case R.id.from_camera_iv:
                // With 6 paths already held, the limit message is formatted with MAX_PIC_COUNT and
                // shown as a toast, and no picker opens.
                if(picPaths.size()>= MAX_PIC_COUNT){
                    ToastUtils.showShort(activity,String.format(activity.getString(R.string.dynamic_max_pic_limit_label),MAX_PIC_COUNT));
                    return;
                }
                // The camera is told to write to a newly generated .jpg file name under
                // FileHelper's image directory.
                ImagePickHelper.startCameraTo(activity,FileHelper.getImageDirPath()+ File.separator+FileHelper.generateFileName()+".jpg");
                break;
            case R.id.from_gallery_iv:
                if(picPaths.size()>= MAX_PIC_COUNT){
                    ToastUtils.showShort(activity,String.format(activity.getString(R.string.dynamic_max_pic_limit_label),MAX_PIC_COUNT));
                    return;
                }

                ImagePickHelper.pickFromGallery(activity);
                break;
            case R.id.from_at_iv:
                // The chosen mention comes back under REQUEST_AT and is read from the "at" extra
                // in onActivityResult.
                Intent intent = new Intent(activity,FriendListActivity.class);
                intent.putExtra("select_mode",true);
                intent.putExtra("from",1);
                activity.startActivityForResult(intent,REQUEST_AT);
                break;
            case R.id.from_topic_iv:
                // The chosen topic comes back under REQUEST_TOPIC and is read from the "topic"
                // extra in onActivityResult.
                intent = new Intent(activity,TopicListActivity.class);
                intent.putExtra("get_topic",true);
                activity.startActivityForResult(intent,REQUEST_TOPIC);
                break;
        }
    }

    /**
     * Sets up the title bar and the editor, switches between new-post and forward layouts, sizes
     * the picture grid and wires grid clicks; the adapter is attached last.
     */
    private void initViews() {
        avatarSize = ScreenUtils.getScreenWidth(activity)/5;
        if(titleView !=null){
            titleView.setVisibility(View.VISIBLE);
            if(article==null)
                titleView.setText(activity.getString(R.string.dynamic_send_label));
            else
                titleView.setText(activity.getString(R.string.forward_dynamic_send_label));
        }

        if(rightTitle !=null){
            rightTitle.setVisibility(View.VISIBLE);
            rightTitle.setText(activity.getString(R.string.send));
            // Sending is delegated to SendButtonClickListener, which receives this activity.
            rightTitle.setOnClickListener(new SendButtonClickListener(this));
        }
        if(leftIcon!=null){
            leftIcon.setVisibility(View.VISIBLE);
        }

        contentEt = (EditText)findViewById(R.id.content_et);
        // Text is limited to MAX_TEXT_LENGTH (400) characters, and ToastMessageListener receives
        // any message the watcher emits.
        contentEt.addTextChangedListener(new MaxLengthTextWatcher(MAX_TEXT_LENGTH, contentEt, new ToastMessageListener(this)));

        picsGrid = (GridView)findViewById(R.id.dynamic_pics_gv);
        commentCheck = (CheckBox)findViewById(R.id.comment_when_forward_action_btn);

        scopeTv = (TextView)findViewById(R.id.dynamic_scope_tv);
        // refreshScope still runs so the hidden label matches friendScope. Because the label
        // cannot be tapped while hidden, friendScope keeps its false default and posts go out with
        // scope 0.
        scopeTv.setVisibility(View.GONE);//去掉公开、好友可见.
        refreshScope();
        scopeTv.setOnClickListener(this);

        //滑动监听.
        contentScroll = (ScrollView)findViewById(R.id.scroll_content);
        contentScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Masking with ACTION_MASK drops the pointer index bits, so multi-touch move
                // events are recognised too.
                if((motionEvent.getAction()&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE){
                    // Once the visible bottom of the scroll view (its height plus scroll offset)
                    // reaches the grid's bottom edge, the grid takes focus and is told not to
                    // block interception by its parents.
                    if(contentScroll.getHeight()+contentScroll.getScrollY()>=picsGrid.getBottom()){
                        picsGrid.requestFocus();
                        picsGrid.requestDisallowInterceptTouchEvent(false);
                    }
                }

                // Returning false leaves the event to the ScrollView's own scrolling.
                return false;
            }
        });

        // New-post mode shows and wires the picture pickers and hides the forward preview and the
        // comment checkbox.
        if(article==null) {
            findViewById(R.id.from_camera_iv).setVisibility(View.VISIBLE);
            findViewById(R.id.from_gallery_iv).setVisibility(View.VISIBLE);
            findViewById(R.id.from_camera_iv).setOnClickListener(this);
            findViewById(R.id.from_gallery_iv).setOnClickListener(this);

            findViewById(R.id.dynamic_forward_ll).setVisibility(View.GONE);
            commentCheck.setVisibility(View.GONE);
        }else{
            // INVISIBLE rather than GONE keeps the pickers' space, so the mention and topic
            // buttons stay in place.
            findViewById(R.id.from_camera_iv).setVisibility(View.INVISIBLE);
            findViewById(R.id.from_gallery_iv).setVisibility(View.INVISIBLE);
            // When the forwarded article is itself a forward, its chain is pre-filled. For
            // example, user "amy" with title "hi" gives "//@amy:hi", and the cursor is moved to 0
            // so new text is typed in front of the chain.
            if(article.OriginalArticleId!=0 && article.UserInfo!=null) {
                contentEt.append("//@" + article.UserInfo.UserName + ":" + article.Title);
                contentEt.setSelection(0);
            }
            commentCheck.setVisibility(View.VISIBLE);
            findViewById(R.id.dynamic_forward_ll).setVisibility(View.VISIBLE);
            forwardAvatarFl = (FrameLayout)findViewById(R.id.forward_avatar_fl);
            forwardAvatarIv = (ImageView)findViewById(R.id.forward_avatar_iv);
            forwardNicknameTv = (TextView)findViewById(R.id.forward_nickname_tv);
            forwardTitleTv = (TextView)findViewById(R.id.forward_title_tv);

            // The preview title is "@name:title" when author info exists, otherwise just the
            // title.
            StringBuffer sb = new StringBuffer();
            if(article.UserInfo!=null){
                sb.append("@").append(article.UserInfo.UserName).append(":");
            }
            sb.append(article.Title);
            forwardTitleTv.setText(sb.toString());

            // The thumbnail shows the article's first picture when it has pictures, otherwise the
            // original author's head image.
            if(article.Pics!=null&&article.Pics.size()>0){
                forwardAvatarFl.setVisibility(View.VISIBLE);
                forwardAvatarFl.getLayoutParams().width = avatarSize;
                forwardAvatarFl.getLayoutParams().height = avatarSize;
                forwardAvatarIv.setVisibility(View.VISIBLE);
                forwardAvatarIv.getLayoutParams().width = avatarSize;

                BaseFileOption file = article.Pics.get(0);
                ImageLoader.getInstance().displayImage(FileNameUtils.addIndexSuffix(file.Url,1), forwardAvatarIv, DisplayOptionsFactory.defaultOptions(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }else{
                //没有图片时显示原作者头像
                forwardAvatarFl.setVisibility(View.VISIBLE);
                forwardAvatarFl.getLayoutParams().width = avatarSize;
                forwardAvatarFl.getLayoutParams().height = avatarSize;
                forwardAvatarIv.setVisibility(View.VISIBLE);
                forwardAvatarIv.getLayoutParams().width = avatarSize;
                // Without author info the frame is still shown, but no image is requested.
                if(article.UserInfo!=null)
                ImageLoader.getInstance().displayImage(FileNameUtils.addIndexSuffix(article.UserInfo.HeadImage,1), forwardAvatarIv, DisplayOptionsFactory.defaultOptions(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
        }

        findViewById(R.id.from_at_iv).setOnClickListener(this);
        findViewById(R.id.from_topic_iv).setOnClickListener(this);

        //计算宽度.
        int screenW = ScreenUtils.getScreenWidth(activity);
        // Horizontal space inside the grid that is not part of the cells: left and right padding
        // plus twice 2 dp.
        int extraW = picsGrid.getPaddingLeft()+picsGrid.getPaddingRight()+ DisplayUtils.dpToPx(activity,2.0f)*2;
        int parentW = screenW;
        // Screens wider than 600 px get a grid four fifths as wide; for example, 1080 px becomes
        // 864 px.
        if(parentW > 600){
            parentW = parentW*4/5;
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)picsGrid.getLayoutParams();
        if(params!=null){
            params.width = parentW;
        }
        // Three columns share the remaining width. For example, with parentW 864 and extraW 12,
        // each cell is (864-12)/3 = 284 px.
        itemSize = (parentW-extraW)/3;
        picsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The add tile sits at position paths.size(), so this check ignores taps on it and
                // opens the preview only for real pictures.
                if(picAdapter.paths!=null&&i<picAdapter.paths.size()){
                    ArrayList items = new ArrayList();
                    for(int p=0;p<picAdapter.paths.size();p++){
                        PicItem item = new PicItem();
                        item.position = p;
                        if(!picAdapter.paths.get(p).startsWith("http://")&&!picAdapter.paths.get(p).startsWith("https://")){
                            item.url="file://"+picAdapter.paths.get(p);
                            item.checked=false;
                        }else{
                            item.url = picAdapter.paths.get(p);
                            item.checked=true;
                        }
                        items.add(item);
                    }
                    Intent intent = new Intent(activity,PicPreviewActivity.class);
                    intent.putExtra("items",items);
                    intent.putExtra("currentPosition",i);
                    activity.startActivity(intent);
                }
            }
        });

        // The adapter receives picPaths itself rather than a copy, so changes made anywhere in the
        // activity show after notifyDataSetChanged.
        picAdapter = new PicGridAdapter(activity,picPaths);
        picAdapter.setItemSize(itemSize);
        picsGrid.setAdapter(picAdapter);
    }

    /**
     * Shows each entry of the shared path list as a square thumbnail with a delete button,
     * followed by an add tile while fewer than MAX_PIC_COUNT pictures are held.
     */
    public class PicGridAdapter extends BaseAdapter{
        private Context context;
        private LayoutInflater inflater;
        List<String> paths;
        int itemSize;
        private DisplayImageOptions displayOptions =DisplayOptionsFactory.defaultOptions();

        public PicGridAdapter(Context _context,List<String> _paths){
            this.context = _context;
            this.paths = _paths;
            inflater = LayoutInflater.from(context);
        }

        public void setPaths(List<String> _paths){
            this.paths = _paths;
        }

        public void setItemSize(int _size){
            this.itemSize = _size;
        }

        /**
         * For example, 0 paths give 0 cells, so not even the add tile is shown; 3 paths give 4
         * cells, the last being the add tile; 6 paths give 6 cells and no add tile.
         */
        @Override
        public int getCount() {
            if(paths.size()==0)
                return 0;

            if(paths.size()>= MAX_PIC_COUNT)
                return paths.size();

            return paths.size()+1;//最后一个为添加按钮.
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Positions below paths.size() are pictures; the single position after them is the add
         * tile.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PicViewHolder viewHolder = null;
            if(convertView==null){
                convertView = inflater.inflate(R.layout.pic_grid_item,null);
                viewHolder = new PicViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = new PicViewHolder(convertView);
            }

            // A new cell gets square itemSize layout params; a cell that already has params only
            // has its height reset.
            if(itemSize >0){
                AbsListView.LayoutParams params = (AbsListView.LayoutParams)convertView.getLayoutParams();
                if(params==null){
                    params = new AbsListView.LayoutParams(itemSize, itemSize);
                    convertView.setLayoutParams(params);
                }else{
                    params.height = itemSize;
                }
            }
            if(position<paths.size()){
                String path = paths.get(position);
                viewHolder.addPicIv.setVisibility(View.GONE);
                viewHolder.picRl.setVisibility(View.VISIBLE);
                // The position is stored on the button and read back at click time, so the
                // listener removes whichever entry sits at that position when the button is
                // tapped.
                viewHolder.delPicIv.setTag(position);
                viewHolder.delPicIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = (Integer)view.getTag();
                        String path = picPaths.get(pos);
                        // Cancels requests in the shared request queue whose tag equals this path,
                        // then drops the path from picPaths and its uploadResults entry.
                        RequestQueueManager.getRequestQueue().cancelAll(path);
                        picPaths.remove(pos);
                        if(uploadResults != null)
                            uploadResults.remove(path);
                        notifyDataSetChanged();
                    }
                });
                if(path!=null&&!path.startsWith("http://")&&!path.startsWith("https://"))
                    path = "file://"+path;

                // The path last shown is kept in the image view's tag, so a cell that still shows
                // the same path is not reloaded. This also keeps the notifyDataSetChanged call in
                // onLoadingComplete from starting the load again.
                String existPath = (String)viewHolder.picIv.getTag();
                if(existPath==null || !existPath.equals(path)) {
                        viewHolder.picIv.setTag(path);
                        ImageLoader.getInstance().displayImage(path, viewHolder.picIv, displayOptions, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                // A remote image that has no upload result yet gets an empty
                                // BaseFileOption under its URL, so postDynamic includes it using
                                // that object's default fields.
                                if (s != null && s.startsWith("http") && uploadResults != null && !uploadResults.containsKey(s)) {
                                    uploadResults.put(s, new BaseFileOption());
                                }

                                picAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                }

            }else{//添加按钮
                // Add tile: the picture layer is hidden and the add image's height is set to
                // itemSize.
                viewHolder.picRl.setVisibility(View.GONE);
                viewHolder.addPicIv.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)viewHolder.addPicIv.getLayoutParams();
                if(params!=null){
                    params.height = itemSize;
                }
            }
            return convertView;
        }

        /**
         * Looks up the four child views of a grid cell once per getView call.
         */
        public class PicViewHolder{
            public ImageView picIv;
            public ImageView addPicIv;
            public View picRl;
            public ImageView delPicIv;
            public PicViewHolder(View root){
                picIv = (ImageView)root.findViewById(R.id.pic_iv);
                addPicIv = (ImageView)root.findViewById(R.id.add_pic_iv);
                picRl = root.findViewById(R.id.pic_rl);
                delPicIv = (ImageView)root.findViewById(R.id.del_pic_iv);
            }
        }
    }

    /**
     * Sets the scope label's text and its left icon from friendScope.
     */
    private void refreshScope(){
        if(friendScope){
            scopeTv.setText(activity.getString(R.string.scope_friend_label));
            scopeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.compose_friendcircle),null,null,null);
        }else{
            scopeTv.setText(activity.getString(R.string.scope_public_label));
            scopeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.compose_publicbutton),null,null,null);
        }
    }

    //文本是否有效.
    final boolean isTextValid(){
        // The valid length is 5 to 400 characters inclusive. For example, 4 or 401 characters both
        // show the same toast and return false.
        String text = contentEt.getText().toString();
        if(text.length()<5){
            ToastUtils.showShort(activity,activity.getString(R.string.invalid_text_length_label));
        }else if(text.length()> DynamicSendActivity.MAX_TEXT_LENGTH){
            ToastUtils.showShort(activity,activity.getString(R.string.invalid_text_length_label));
        }else{
            return true;
        }
        return false;
    }

    /**
     * With at least one picture the text length is not checked here; the post is sent later by
     * onPicUploadDone once the uploads are counted as finished.
     */
    final void send(){
        if(picPaths.size()>0){
            uploadAllPics();
        }else if(isTextValid()){
            postDynamic();
        }
    }

    /**
     * Starts one upload per local picture and counts server URLs as already done; onPicUploadDone
     * decides when the whole set has finished.
     */
    private void uploadAllPics(){
        if(picPaths.size()>0){
            showProgress();
            Thread uploadThreads[] = new Thread[picPaths.size()];
            for(int i=0;i<picPaths.size();i++){
                //已上传的图片不再上传.
                if(picPaths.get(i).startsWith("http://")||picPaths.get(i).startsWith("https://")){
                    // Each URL entry counts as a finished operation at once. Calling
                    // onPicUploadDone each time means a set made only of URLs posts at the last
                    // one; for example, 2 URLs bring the count to 2 of 2.
                    uploadIndex.incrementAndGet();
                    onPicUploadDone();
                    continue;
                }
                // Local pictures upload at the same time on separate threads, so they can finish
                // in any order; only the shared count tracks progress.
                uploadThreads[i] = new Thread(new UploadThread(i));
                uploadThreads[i].start();
            }
        }
    }

    /**
     * Serializable so a list of these can travel to PicPreviewActivity as an intent extra.
     */
    static class PicItem implements Serializable {
        public String url;
        public String localPath;
        public boolean checked;

        public int position;
    }

    /**
     * Runs uploadPicByIndex for one picture position on the thread that uploadAllPics starts.
     */
    class UploadThread implements Runnable{
        int index=0;
        UploadThread(int _index){
            this.index = _index;
        }

        @Override
        public void run() {
            uploadPicByIndex(index);
        }
    }

    /**
     * Sequential variant that reads uploadIndex as the position of the next picture: past the end
     * it finishes, a URL is skipped and counted, and a local file is uploaded by uploadPic on a
     * new thread.
     */
    final void uploadNextPic(){
        if(picPaths.size()==0)
            return;

        int index=uploadIndex.get();
        if(index>=picPaths.size()){
            onPicUploadDone();
            return;
        }

        String path = picPaths.get(index);
        if(path.startsWith("http://")||path.startsWith("https://")){
            uploadIndex.incrementAndGet();
            onPicUploadDone();
            return;
        }

        new Thread(new UploadPicRunanble(index,path)).start();
    }

    /**
     * Uploads the picture at currentCount through AsyncHttpClient, using the game URL, request
     * headers and cookie header.
     */
    final void uploadPic(int currentCount){
        if(picPaths.size()==0)
            return;

        String url = picPaths.get(currentCount);
        RequestParams params = new RequestParams();
        params.put("contentType","image/jpeg");
        PreferenceHelper helper = PreferenceHelper.getInstance(activity);
        // The file name is the user id followed by "dynamic_img_" and the current Unix seconds;
        // for example, user 42 at second T gives "42dynamic_img_T.jpg".
        params.put("fileName",helper.getInt("login_user_id")+"dynamic_img_"+(System.currentTimeMillis()/1000)+".jpg");

        ToastUtils.log(TAG,"Need upload currentCount:"+currentCount+", url:"+url);
        Bitmap bitmap=null;
        String fileStr;
        try {
            // The bitmap is only needed long enough to produce the Base64 string; the finally
            // block recycles it whether or not encoding succeeded.
            bitmap = ImageUtils.decodeSampledBitmap(activity, url, 1.048576E06F);
            fileStr = ImageUtils.bitmapToBase64(bitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

            // Running out of memory still counts as a finished operation so the total can be
            // reached. The entry stays a local path, so onPicUploadDone reports it as failed.
            uploadIndex.incrementAndGet();
            onPicUploadDone();
            return;
        }finally {
            if(bitmap!=null){
                bitmap.recycle();
                bitmap=null;
            }
        }
        params.put("file",fileStr);

        String uploadUrl = RequestHelper.buildGameUrl("/api/Dynamic/FileUpload");
        AsyncHttpClient client = new AsyncHttpClient();
        HashMap<String,String> additionalHeaders = RequestHelper.buildHeaders(activity);
        CookieHelper.putCookieHeader(activity,additionalHeaders);
        // Every header from buildHeaders, plus the cookie header added to the same map, is copied
        // onto this client.
        for(String key : additionalHeaders.keySet()){
            client.addHeader(key, additionalHeaders.get(key));
        }
        try {
            AsyncHttpResponseHandler handler = new FileUploadResponseHandler(this,currentCount);
            client.post(uploadUrl, params, handler);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            ToastUtils.log(TAG,"OutOfMemoryError result:"+currentCount);
            uploadIndex.incrementAndGet();
            onPicUploadDone();
        }
    }

    class UploadPicRunanble implements Runnable{
        int index;
        String url;
        public UploadPicRunanble(int _index,String _url){
            this.index=_index;
            this.url=_url;
        }
        @Override
        public void run() {
            uploadPic(index);
        }
    }

    /**
     * Same checks as uploadNextPic, but the bitmap is decoded and the request posted on the
     * calling thread, through RequestHelper with ImageUploadResponseListener and
     * ImageUploadErrorListener.
     */
    final void uploadNextPicWithCallback(){
        if(picPaths.size()==0)
            return;

        int index=uploadIndex.get();
        if(index>=picPaths.size()){
            onPicUploadDone();
            return;
        }

        String path = picPaths.get(index);
        if(path.startsWith("http://")||path.startsWith("https://")){
            uploadIndex.incrementAndGet();
            onPicUploadDone();
            return;
        }

        String uploadUrl = UrlBuilder.identityUrl(activity,"/api/Dynamic/FileUpload");
        Map<String,String> params = new HashMap<String,String>();
        params.put("contentType","image/jpeg");
        PreferenceHelper helper = PreferenceHelper.getInstance(activity);
        params.put("fileName",helper.getInt("login_user_id")+"dynamic_img_"+(System.currentTimeMillis()/1000)+".jpg");

        ToastUtils.log(TAG,"Need upload currentCount:"+index+", url:"+path);
        Bitmap bitmap=null;
        String fileStr;
        try {
            bitmap = ImageUtils.decodeSampledBitmap(activity, path, 1.048576E06F);
            fileStr = ImageUtils.bitmapToBase64(bitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

            uploadIndex.incrementAndGet();
            onPicUploadDone();
            return;
        }finally {
            if(bitmap!=null){
                bitmap.recycle();
                bitmap=null;
            }
        }
        params.put("file",fileStr);
        RequestHelper.postRequest(activity,uploadUrl,params,new ImageUploadResponseListener(this,index),new ImageUploadErrorListener(this),FileOptionModel.class,null);
    }

    /**
     * Body of each UploadThread, so it runs off the main thread. It encodes one picture and posts
     * it with FileUploadResponseListener for this index and FileUploadErrorListener.
     */
    private void uploadPicByIndex(int index){
        String uploadUrl = UrlBuilder.identityUrl(activity,"/api/Dynamic/FileUpload");
        Map<String,String> params = new HashMap<String,String>();
        params.put("contentType","image/jpeg");
        PreferenceHelper helper = PreferenceHelper.getInstance(activity);
        params.put("fileName",helper.getInt("login_user_id")+"dynamic_img_"+(System.currentTimeMillis()/1000)+".jpg");

        String path = picPaths.get(index);
        ToastUtils.log(TAG,"Need upload url:"+path);
        Bitmap bitmap=null;
        String fileStr;
        try {
            bitmap = ImageUtils.decodeSampledBitmap(activity, path, 1.048576E06F);
            fileStr = ImageUtils.bitmapToBase64(bitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

            // A decoding failure counts the operation as finished, and the picture is later
            // reported as failed.
            uploadIndex.incrementAndGet();
            onPicUploadDone();
            return;
        }finally {
            if(bitmap!=null){
                bitmap.recycle();
                bitmap=null;
            }
        }
        params.put("file",fileStr);

        try {
            RequestHelper.postRequest(activity, uploadUrl, params, new FileUploadResponseListener(this, index), new FileUploadErrorListener(this), FileOptionModel.class, null);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

            // A failure while building or queueing the request is counted in the same way.
            uploadIndex.incrementAndGet();
            onPicUploadDone();
            return;
        }
    }

    /**
     * Can be called from upload threads. It acts only once the finished count reaches the number
     * of pictures; smaller counts just log.
     */
    final void onPicUploadDone(){
        if(uploadIndex.get()>=picPaths.size()){
            hideProgress();
            boolean allUplaoded=true;

            StringBuffer sb = new StringBuffer();
            sb.append("您的");
            for(int i=0;i<picPaths.size();i++){
                ToastUtils.log(TAG,"图片 "+i+"上传状态:"+picPaths.get(i));
                if(!picPaths.get(i).startsWith("http://")&&!picPaths.get(i).startsWith("https://")){
                    allUplaoded=false;
                    // Positions are 1-based; for example, local entries still at indices 1 and 3
                    // are listed as pictures 2 and 4.
                    sb.append("第").append(i+1).append("张、");
                }
            }
            // The count is reset before reporting, so the next send starts counting from zero and
            // URL entries are skipped again.
            uploadIndex.set(0);

            if(!allUplaoded){
                sb.append("图片上传失败，请点击发送继续上传失败的图片");
                // The toast is posted to the UI thread because this method may run on a worker
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(activity,sb.toString());
                    }
                });
                return;
            }
            postDynamic();
        }else{
            ToastUtils.log(TAG,"图片还未上传完成");
        }
    }

    /**
     * Posts the text, the scope flag (1 for friends, 0 for public) and a Pics array to the send
     * endpoint; SendResponseListener handles the reply.
     */
    private void postDynamic(){
        String url = UrlBuilder.identityUrl(activity,"/api/Dynamic/Send");
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("Title",contentEt.getText().toString());
            jobj.put("scope",(friendScope?1:0));
            JSONArray picArray = new JSONArray();
            JSONObject picObj = null;
            BaseFileOption picItem =null;
            for(int i=0;i<picPaths.size();i++){
                // Pictures follow picPaths order, and entries without an uploadResults value are
                // left out of Pics.
                picItem = uploadResults.get(picPaths.get(i));
                if(picItem==null)
                    continue;
                picObj = new JSONObject();
                picObj.put("Url", picItem.Url);
                picObj.put("Width",picItem.Width);
                picObj.put("Height",picItem.Height);
                picObj.put("Size",picItem.Size);
                picArray.put(picObj);
            }
            jobj.put("Pics",picArray);
        } catch (Exception e) {
            // A JSON error is only printed; the request is still sent with whatever fields were
            // already put.
            e.printStackTrace();
        }

        ToastUtils.log(TAG,"jobj:"+ jobj.toString());
        showProgress();
        // The identity URL built above is passed through buildGameUrl before posting.
        RequestHelper.postBodyRequest(activity, RequestHelper.buildGameUrl(url), jobj.toString(), ArticleModel.class, new SendResponseListener(this), null, null);
    }

    /**
     * Builds the forward request with text, scope, parent article id and the comment checkbox
     * state; SendBroadcastResponseListener handles the reply.
     */
    final void forwardDynamic(){
        String url = UrlBuilder.identityUrl(activity,"/api/Dynamic/Forward");
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("Title",contentEt.getText().toString());
            jobj.put("scope",(friendScope?1:0));
            // parentId is -1 unless an article arrived in the intent.
            jobj.put("parentId", parentArticleId);

            //是否评论.
            jobj.put("isReply",commentCheck.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ToastUtils.log(TAG,"jobj:"+ jobj.toString());
        showProgress();
        RequestHelper.postBodyRequest(activity, RequestHelper.buildGameUrl(url), jobj.toString(), ArticleModel.class, new SendBroadcastResponseListener(this), null, null);
    }

    /**
     * Shows the loading dialog on the UI thread, so upload threads can call it too.
     */
    private void showProgress(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.show();
            }
        });
    }

    /**
     * Dismisses the loading dialog on the UI thread; onPicUploadDone calls it from worker threads.
     */
    final void hideProgress(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Request codes for the topic and mention pickers, kept apart from 1 and 2, which
     * onActivityResult treats as camera and album results.
     */
    public static final int REQUEST_TOPIC = 13;//话题
    public static final int REQUEST_AT = 14;//提到

    //最大文本长度.
    public static final int MAX_TEXT_LENGTH = 400;
    public static final int COLUMN_COUNT=5;
}
