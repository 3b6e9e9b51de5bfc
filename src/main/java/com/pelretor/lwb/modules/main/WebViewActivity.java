/*
 * Shows a WebView whose content depends on the "type" extra. Types 0 and 1 load server pages by
 * id, type 2 renders HTML passed in the intent and adds a share button, and any other value loads
 * the given URL. The launchMe overloads only fill intent extras. The constructor registers
 * listeners: after the layout is applied, one sets up the status bar, configures and loads the
 * WebView, and attaches HelloWebViewClient. On destroy, another releases the WebView. The header
 * title comes from the "title_btn" extra, falling back to a default string.
 */
package com.pelretor.lwb.modules.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.StatusBarUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import cyrarex.android.activities.baseclasses.NormalActivityBase;
import cyrarex.android.activities.extenders.ActivityBundleEventListenerBase;
import cyrarex.android.activities.extenders.ActivityCommonEventListenerBase;
import cyrarex.android.activities.extenders.ActivityResultHandlerListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.StateEventArgs;

public class WebViewActivity extends NormalActivityBase<AppPatternLayoutInfo>
{
    private static final String[] STRING_SHARE = new String[] {
        "分享给朋友", "分享到朋友圈"
    };

    /**
     * Both views are assigned in the post-layout listener; HelloWebViewClient and the destroy
     * listener rely on them being set by then.
     */
    private ProgressBar m_bar;
    private WebView m_webView;
    private String url;
    
    /**
     * Intent extra keys shared by the launchMe overloads, the header factory and the post-layout
     * listener.
     */
    private static final String ID = "id";
    private static final String TYPE = "type";
    private static final String LINK_URL = "url";
    private static final String CONTENT = "content";
    private static final String TITLE_BTN = "title_btn";
    private static final String TITLE = "title";

    protected static final String R_SUCCESS = "success";
    protected static final String R_CANCEL = "cancel";
    protected static final String R_FALL = "fall";

    /**
     * Starts the screen with only an id, URL and type; with no title or content extras, the header
     * falls back to the default title.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, String id, String url, int type)
    {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, WebViewActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(LINK_URL, url);
        intent.putExtra(TYPE, type);

        // A null request code becomes 33500; otherwise the given value is used, so 7 stays 7.
        int realRequestCode = requestCode == null ? 33500 : requestCode.intValue();
        fromActivity.startActivityForResult(intent, realRequestCode);
    }
    
    /**
     * Same as the overload above, plus the header title that createTitle shows and the share text
     * begins with.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, String id, String url, int type, String title)
    {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, WebViewActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(LINK_URL, url);
        intent.putExtra(TYPE, type);
        intent.putExtra(TITLE_BTN, title);

        int realRequestCode = requestCode == null ? 33500 : requestCode.intValue();
        fromActivity.startActivityForResult(intent, realRequestCode);
    }
    
    /**
     * Also passes the HTML content, which type 2 renders in the WebView and converts to plain text
     * for sharing.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, String id, String url, int type, String title, String content)
    {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, WebViewActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(LINK_URL, url);
        intent.putExtra(TYPE, type);
        intent.putExtra(TITLE_BTN, title);
        intent.putExtra(CONTENT, content);

        int realRequestCode = requestCode == null ? 33500 : requestCode.intValue();
        fromActivity.startActivityForResult(intent, realRequestCode);
    }

    @SuppressWarnings("boxing")
    @Override
    public Integer getLayoutResId()
    {
        return R.layout.activity_webview;
    }

    @SuppressWarnings("boxing")
    @Override
    public Integer getNameResId()
    {
        return R.string.title_webview;
    }

    /**
     * Supplies the header: a title text view, and a share button on the right only for type 2.
     */
    @Override
    public AppPatternLayoutInfo createPatternLayoutInfo()
    {
        return new AppPatternLayoutInfo() {

            @SuppressWarnings("deprecation")
            @Override
            public View createTitle(FrameLayout patternHeaderContainer)
            {
                TextView ret = (TextView) getInflater().inflate(R.layout.part_pattern_header_title, patternHeaderContainer, false);
                // An empty or absent "title_btn" extra falls back to the default title string;
                // launchMe always puts extras, so getExtras is non-null when the screen is opened
                // that way.
                if(TextUtils.isEmpty(getIntent().getExtras().getString(TITLE_BTN)))
                {
                    ret.setText(getString(R.string.title_webview));
                }
                else
                {
                    ret.setText(getIntent().getExtras().getString(TITLE_BTN));
                }
                ret.setTextColor(getResources().getColor(R.color.text_black));
                return ret;
            }

            @Override
            public View createRightNavigation(FrameLayout patternHeaderContainer)
            {
                View view;
                // Type 2 gets the share icon; any other type, including the -1 used when the extra
                // is missing, keeps the base navigation view.
                if(getIntent().getIntExtra(TYPE, -1) == 2)
                {
                    ImageView text = (ImageView) View.inflate(getActivity(), R.layout.homepage_right_button, null);
                    view = text;
                    text.setImageResource(R.drawable.icon_share);
                    text.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v)
                        {
                            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
                            // The share text is the title, a space, then the content with its HTML
                            // converted to text and trimmed. For example, title "A" with content
                            // "<p>b</p>" gives "A b".
                            share.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra(TITLE_BTN) + " " + Html.fromHtml(getIntent().getStringExtra(CONTENT)).toString().trim());
                            startActivity(Intent.createChooser(share, null));
                        }
                    });
                }
                else
                {
                    view = super.createRightNavigation(patternHeaderContainer);
                }
                return view;
            }
        };
    }

    /**
     * Registers the lifecycle listeners here, so setup happens in the post-layout event rather
     * than in onCreate.
     */
    public WebViewActivity() {
        // Runs after the layout is applied, so findViewById can find the progress bar and the
        // WebView.
        forPostApplyLayout().add(this, new ActivityBundleEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, StateEventArgs<Bundle> args) {
                // Colours the status and navigation bars white before the page loads.
                SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setNavigationBarTintEnabled(true);
                tintManager.setTintColor(Color.parseColor("#FFFFFF"));
                StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
                StatusBarUtil.setStatusBarMode(getActivity(), true, R.color.white);

                m_bar = (ProgressBar) findViewById(R.id.progress_loading);
                m_webView = (WebView) findViewById(R.id.webview);
                // Turns on script and DOM storage and keeps the default cache mode for every page
                // shown here.
                m_webView.getSettings().setJavaScriptEnabled(true);
                m_webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                m_webView.getSettings().setDomStorageEnabled(true);
                // Before Android 4.2 every public method of the bridged object is reachable from
                // the page's script, not only the @JavascriptInterface ones.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // Exposes this activity to page script under the name
                    // "WebViewJavascriptBridge", making onMenuClick callable from the page.
                    m_webView.addJavascriptInterface(WebViewActivity.this, "WebViewJavascriptBridge");
                }
                
                String id = getIntent().getStringExtra(ID);
				String url = getIntent().getStringExtra(LINK_URL);
				// A missing extra becomes -1, which goes to the default branch and loads the raw
				// URL.
				int type = getIntent().getIntExtra(TYPE,-1);
				switch (type)
				{
				case 0:
					// The current time in milliseconds is appended as t, so each visit requests a
					// distinct URL such as "?id=12&t=<millis>".
					m_webView.loadUrl(OkHttpClientManager.serverUrl("https://www.service.example/appSvc/gwn/bulletin/view")
							+ String.format("?id=%s&t=%d", id,
									System.currentTimeMillis()));
					break;
				case 1:
					m_webView.loadUrl(OkHttpClientManager.serverUrl("https://www.service.example/appSvc/gwn/article/view")
							+ String.format("?id=%s&t=%d", id,
									System.currentTimeMillis()));
					break;
				case 2:
					// With a null base URL, relative links inside the content have no site to
					// resolve against.
					m_webView.loadDataWithBaseURL(null, getIntent().getStringExtra(CONTENT), "text/html", "utf-8", null);
					break;
				default:
					// Only this exact URL gets the timestamp parameter; every other URL is loaded
					// unchanged.
					if(url.equals("http://www.service.example/app/weather.html")){
						m_webView.loadUrl(url + "?t=" + System.currentTimeMillis());
					}else{
						m_webView.loadUrl(url);
					}
					break;
				}
                
                m_webView.setWebViewClient(new HelloWebViewClient());
                m_webView.setWebChromeClient(new WebChromeClient());
            }
        });

        // Releases the WebView when the activity is destroyed.
        forDestroy().add(this, new ActivityCommonEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, EventArgs args) {
                m_webView.destroy();
            }
        });

        // Both handlers have empty bodies, so results matching them cause no action here.
        registerResultHandler(this, new ActivityResultHandlerListenerBase(null, -1) {
            @Override
            protected void handleActivityResult(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
            }
        });
        registerResultHandler(this, new ActivityResultHandlerListenerBase(40000, -1){
            
            @Override
            protected void handleActivityResult(IActivityExtender activity, int requestCode, int resultCode, Intent data)
            {
            }
        });

    }

    /**
     * Keeps navigation inside this WebView and shows the progress bar while each page loads.
     */
    private class HelloWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the link here and returning true keeps every clicked link inside this
            // WebView instead of passing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // Shown at the start of each page load and hidden again in onPageFinished.
            m_bar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            m_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Reachable from page script through the bridge on API 17 and above; its body is empty, so
     * such calls have no effect.
     */
    @JavascriptInterface
    public void onMenuClick(String num,String json)
    {
    }

}
