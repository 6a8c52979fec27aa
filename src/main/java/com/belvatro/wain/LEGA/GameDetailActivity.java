package com.belvatro.wain.LEGA;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.adapter.CommentAdapter;
import com.belvatro.wain.LEGA.model.BaseNews;
import com.belvatro.wain.LEGA.model.Comments;
import com.belvatro.wain.LEGA.model.News;
import com.belvatro.wain.LEGA.utils.DateUtils;
import com.belvatro.wain.LEGA.utils.RequestUrlBuilder;
import com.belvatro.wain.LEGA.utils.WebViewHelper;
import com.belvatro.wain.LEGA.widgets.BottomCommentBar;
import com.quararex.common.video.VideoPlayerHelper;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.LoadingDialog;

import java.util.ArrayList;

public class GameDetailActivity extends BaseActivity2 {
    BaseNews news;
    private WebView contentWebView;
    private TextView titleView3;
    private TextView timeView;
    private TextView commentCountView;
    private TextView collectCountView;
    CommentAdapter commentAdapter;
    BottomCommentBar bottomBar;
    private PullToRefreshListView pullListView;
    LinearLayout footLoadingLayout;
    PreferenceHelper resourceStrings;
    ArrayList<Comments.BaseComment> comments = new ArrayList<Comments.BaseComment>();
    private static String TAG2 = GameDetailActivity.class.getSimpleName();
    private VideoPlayerHelper videoPlayer;
    int pageIndex = 1;
    int articleId = -1;
    int pageSize = 10;
    boolean loadCompleted = true;
    boolean requestDataEmpty = false;
    private boolean toastShown = false;
    boolean useLocalCount = false;
    int localOffset = 0;
    int type;// 新闻类型
    private int newsId;// 新闻ID
    private View videoBase;
    private Button fullscreenPlayButton;
    public Handler handler = new GameDetailHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_detail);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        newsId = intent.getIntExtra("news_id", -1);
        setTitleByType();// 设置标题
        pullListView = (PullToRefreshListView) findViewById(R.id.list);
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullListView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));
        ListView refreshableView = pullListView.getRefreshableView();
        bottomBar = (BottomCommentBar) findViewById(R.id.bottom_bar);
        refreshableView.addHeaderView(createHeaderView());

        this.resourceStrings = PreferenceHelper.getInstance(this);
        progressDialog = new LoadingDialog(this);

        // 设置适配器
        commentAdapter = new CommentAdapter(this, comments, handler);
        commentAdapter.setHideEmptyHint(true);
        pullListView.setAdapter(commentAdapter);
        footLoadingLayout = (LinearLayout) findViewById(R.id.listview_foot_loading_ll);
        footLoadingLayout.setVisibility(View.GONE);

        loadNews();
        if (articleId != -1) {
            loadComments(pageSize);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (type == 4) {
            if (videoPlayer != null) {
                videoPlayer.pause();
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (comments.isEmpty()) {
            pageIndex = 1;
        }

        if (type == 4) {
            if (videoPlayer != null) {
                videoPlayer.resume();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (type == 4) {
            if (videoPlayer != null) {
                videoPlayer.release();
            }

        }
    }

    private void setTitleByType() {
        switch (this.type) {
            case 1:
                titleView.setText(getString(R.string.type1));
                break;
            case 2:
                titleView.setText(getString(R.string.type2));
                break;
            case 3:
                titleView.setText(getString(R.string.type3));
                break;
            case 4:
                titleView.setText(getString(R.string.type4));
                break;
            case 5:
                titleView.setText(getString(R.string.type5));
                break;
            case 6:
                titleView.setText(getString(R.string.type6));
                break;
            case 7:
                titleView.setText(getString(R.string.type7));
                break;
            default:
                break;
        }
    }

    private View createHeaderView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.game_header, null);
        this.contentWebView = (WebView) view.findViewById(R.id.news_detail_content_wv);
        this.titleView3 = (TextView) view.findViewById(R.id.title);
        this.timeView = (TextView) view.findViewById(R.id.time);
        this.commentCountView = (TextView) view.findViewById(R.id.comment_count);
        this.collectCountView = (TextView) view.findViewById(R.id.collect_count);
        this.videoBase = view.findViewById(R.id.bd_video_base);

        if (type == 4) {
            this.contentWebView.setVisibility(View.GONE);
            this.videoBase.setVisibility(View.VISIBLE);
            this.fullscreenPlayButton = (Button) this.videoBase.findViewById(R.id.bd_video_fullscreen_play_btn);
            this.fullscreenPlayButton.setVisibility(View.VISIBLE);
            this.fullscreenPlayButton.setOnClickListener(new PlayButtonClickListener(this));
        } else {
            this.videoBase.setVisibility(View.GONE);
            this.contentWebView.setVisibility(View.VISIBLE);
            this.contentWebView.setBackgroundResource(R.color.white);
            this.contentWebView.getSettings().setSupportZoom(false);
            this.contentWebView.getSettings().setBuiltInZoomControls(false); // 不能缩放
            this.contentWebView.getSettings().setDefaultFontSize(15);
            this.contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            WebViewHelper.addWebImageShow(this, this.contentWebView);
            this.contentWebView.setWebChromeClient(new WebChromeClient());
            this.contentWebView.setWebViewClient(WebViewHelper.getWebViewClient(this.type));
        }

        return view;
    }

    private void loadNews() {// 加载新闻
        if (type != 4) {
            progressDialog.show();
        }

        String url = RequestUrlBuilder.buildRequestUrl(activity, "/news/get.aspx");
        String url2 = url + "&type=" + type + "&id=" + newsId;
        RequestHelper.getGameRequest(2, activity, url2, null, new NewsLoadListener(this), new NewsErrorListener(this),
                News.class, progressDialog);

    }

    final void bindNews() {// 绑定新闻

        this.titleView3.setText(news.Title);
        this.timeView.setText(DateUtils.format(news.PublishDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        commentCountView.setText(String.valueOf(news.ReplyCount));
        collectCountView.setText(String.valueOf(news.FavoriteCount));
        if (type == 4) {
            Uri uri = Uri.parse(news.Content);
            videoPlayer = new VideoPlayerHelper(videoBase, activity, uri, false);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(
                    "<style> img {width:100%;display:block;margin:auto;} input[type=\"image\"]{width:100%;}</style>")
                    .append(news.Content).append("<div style='margin-bottom: 10px'/>")
                    .append("<script language=\"javascript\" type=\"text/javascript\">")
                    .append("function addImgOnClickListener(){")
                    .append("\tvar imgs=document.getElementsByTagName('img');")
                    .append("\tvar len=imgs.length;").append("\tfor(var i=0;i<len;i++){ ")
                    .append("\timgs[i].removeAttribute('width'); ").append("\timgs[i].removeAttribute('height');")
                    .append("\t\ttry{").append("\t\t\timgs[i].addEventListener('click',function(e){")
                    .append("javascript:mWebViewImageListener.onImageClick(e.srcElement.src);")
                    .append("},false);").append("\t\t}catch(e){}")

                    .append("\t}").append("\timgs=document.getElementsByTagName('input');")
                    .append("\tlen=imgs.length;").append("\tfor(var i=0;i<len;i++){")
                    .append("\t\tif(imgs[i].type=='image'){ ").append("\t\timgs[i].removeAttribute('width'); ")
                    .append("\t\timgs[i].removeAttribute('height');").append("\t\t\ttry{")
                    .append("\t\t\t\timgs[i].addEventListener('click',function(e){")
                    .append("javascript:mWebViewImageListener.onImageClick(e.srcElement.src);")
                    .append("},false);")
                    .append("\t\t\t}catch(e){}").append("\t\t}").append("\t}").append("}")
                    .append("window.load=addImgOnClickListener();")
                    .append("</script>");
            String str = sb.toString();
            ToastUtils.log(TAG2, str);
            contentWebView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
        }

    }

    final void loadComments(int commentCount) {
        String url = RequestUrlBuilder.buildRequestUrl(activity, "/Community/replylist.aspx");
        String url2 = url + "&type=" + type + "&articleId=" + articleId + "&pageIndex=" + 1 + "&pageSize="
                + commentCount;
        loadCompleted = false;
        requestDataEmpty = false;
        RequestHelper.getGameRequest(1, activity, url2, null, new CommentsLoadListener(this),
                new CommentsErrorListener(this), Comments.class, progressDialog);
    }

    final void loadMoreComments() {
        this.pageIndex++;
        String url = RequestUrlBuilder.buildRequestUrl(activity, "/Community/replylist.aspx");
        String url2 = url + "&type=" + type + "&articleId=" + articleId + "&pageIndex=" + pageIndex + "&pageSize="
                + 10;
        loadCompleted = false;
        RequestHelper.getGameRequest(1, activity, url2, null, new MoreCommentsLoadListener(this),
                new MoreCommentsErrorListener(this), Comments.class, progressDialog);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadComments(pageSize);
        }

    }

    final boolean canLoadMore() {
        ToastUtils.log(TAG2, "isCompleted=" + loadCompleted + "isRequestDataEmpt=" + requestDataEmpty
                + "comments.size()=" + comments.size());
        if (loadCompleted) {
            int commentCount = comments.size();
            if (useLocalCount) {
                commentCount += localOffset;
            }
            if (comments != null && commentCount >= pageIndex * pageSize && !requestDataEmpty) {
                return true;
            } else {
                footLoadingLayout.setVisibility(View.GONE);
                if (!toastShown) {
                    ToastUtils.showShort(activity, getResources().getString(R.string.to_bottom));
                    toastShown = true;
                }
                return false;
            }
        } else {
            return false;
        }

    }

}
