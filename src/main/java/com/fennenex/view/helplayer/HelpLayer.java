/*
 * Shows a help page in a WebView under a header with a title, a close icon and an employee
 * picture, and acts as the passive view for HelpLayerPresenterImpl. Callers pass a HelpType, the
 * presenter works out the title and URL, and it then calls the setters here to style the header
 * and load the page. A close click goes through the presenter back to finish, which hands off to
 * an optional HelpLayerCallback.
 */
package com.fennenex.view.helplayer;

import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.SSLTolerentWebViewClient;
import com.fennenex.core.R;
import com.fennenex.data.employees.Employee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.helplayer.model.HelpType;
import com.fennenex.view.helplayer.presenter.HelpLayerPresenter;
import com.fennenex.view.helplayer.presenter.HelpLayerPresenterImpl;
import com.fennenex.view.helplayer.presenter.HelpLayerView;

public class HelpLayer extends FrameLayout implements HelpLayerView {

    private HelpLayerPresenter presenter;
    private Views views;
    private HelpLayerCallback callback;

    public HelpLayer(Context context) {
        super(context);
        init();
    }

    public HelpLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HelpLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors end here. The order matters: setupWebView and hookListeners look
     * views up through views, and the close listener needs presenter already bound to this view.
     */
    private void init(){
        View v = Layer.inflar(getContext(), R.layout.help, this, false);
        setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.help));
        addView(v);
        views = new Views(this);
        setupWebView();
        presenter = new HelpLayerPresenterImpl();
        presenter.setView(this);
        hookListeners();
    }

    private void setupWebView(){
        WebView wv = (WebView) views.get(R.id.help_wv);
        // Any SSL certificate error cancels the request, so a page that fails the certificate
        // check is not shown.
        wv.setWebViewClient(new SSLTolerentWebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        wv.getSettings().setSupportZoom(true);
    }

    private void hookListeners() {
        hookCloseListener();
    }

    private void hookCloseListener(){
        views.get(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseButtonClick();
            }
        });
    }

    /**
     * Entry point for callers; the presenter builds the title and URL for the type and pushes them
     * back through the view methods below.
     */
    public void setHelpType(HelpType helpType){
        presenter.loadHelpType(helpType);
    }

    @Override
    public void setTitleText(String text) {
        ((TextView)views.get(R.id.cabecera_pop_rl_titulo_tv_titulo)).setText(text);
    }

    @Override
    public void setHeaderColor(int color) {
        // The close icon's image is replaced by a solid ColorDrawable of the header color, then
        // ImageUtils is asked to tint it white using the popup line drawable.
        ImageView ivClose = (ImageView) views.get(R.id.iv_close);
        ivClose.setImageDrawable(new ColorDrawable(color));
        ImageUtils.setTint(ivClose, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
    }

    @Override
    public void setEmployeeImage(Employee employee) {
        ImageView iv = (ImageView) views.get(R.id.cabecera_popup_iv_empleado);
        ImageDownloaderProvider.get().setImageMainSectionEmployee(iv, employee);
    }

    @Override
    public void setTitleTextColor(int color) {
        ((TextView)views.get(R.id.cabecera_pop_rl_titulo_tv_titulo)).setTextColor(color);
    }

    /**
     * The size is applied in scaled pixels, so the presenter's 16 follows the user's font scale.
     */
    @Override
    public void setTitleTextSize(int size) {
        ((TextView)views.get(R.id.cabecera_pop_rl_titulo_tv_titulo)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setHelpLayerCallback(HelpLayerCallback callback) {
        this.callback = callback;
    }

    /**
     * With no callback set, a close click has no visible effect, so the owner must register one to
     * take the layer down.
     */
    @Override
    public void finish() {
        if(callback != null)
            callback.finishHelpLayerView();
    }

    @Override
    public void loadUrl(String url) {
        ((WebView) views.get(R.id.help_wv)).loadUrl(url);
    }

    @Override
    public Context getCustomContext() {
        return getContext();
    }

    /**
     * Implemented by whoever shows the layer, to remove it when the presenter asks the view to
     * finish.
     */
    public interface HelpLayerCallback{
        void finishHelpLayerView();
    }
}
