/*
 * Fragment for the account-connection screen, which has three sections: an external account,
 * Facebook and email. Each section switches between a linked layout and an unlinked layout. The
 * fragment is the passive view of ConnectPresenter: opt-in changes, sign-up clicks and email
 * submissions go to the presenter, which calls back the display methods with connection info. The
 * owner must call setParentFragment and setBasePresenter before onCreate, where the injected
 * presenter receives this view and the base presenter. Sign-up runs either in a WebView layer
 * whose JavaScript bridge reports back through a Handler, or through the Facebook login callback
 * and a Graph profile request.
 */
package com.fennenex.core.myaccount;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.fennenex.commons.Layer;
import com.fennenex.commons.SSLTolerentWebViewClient;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.help.Help;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.myaccount.presenter.ConnectPresenter;
import com.fennenex.core.myaccount.presenter.MyAccountPresenter;
import com.fennenex.core.myaccount.utils.WebAppInterface;
import com.fennenex.core.myaccount.view.ConnectView;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.model.AnonymousConnectionInfo;
import com.fennenex.data.user.model.FacebookConnectionInfo;
import com.fennenex.data.user.model.FtbAccountConnectionInfo;
import com.fennenex.error.ErrorManager;
import com.fennenex.error.errortype.ErrorWithMessage;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.helplayer.model.HelpType;
import com.github.lguipeng.library.animcheckbox.AnimCheckBox;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Several methods cast the host activity to BaseBehavior or MainActivity, so the fragment must be
 * attached to an activity of those types.
 */
public class ConnectFragment extends InjectionFragment implements ConnectView, FacebookManager.GenericCallback {

	/**
	 * processErrors writes each server response onto this fragment, so it must be set before any
	 * response is handled.
	 */
	private CommonFragment parentFragment;
	private View rootView;
	private ErrorManager errorManager;
	/**
	 * Set only when the external sign-up layer is opened; onDestroyView destroys it if it is
	 * present.
	 */
	private WebView webView;

	@Inject ConnectPresenter connectPresenter;
	private MyAccountPresenter basePresenter;

	public void setParentFragment(CommonFragment parentFragment) {
		this.parentFragment = parentFragment;
	}

	public void setBasePresenter(MyAccountPresenter basePresenter) {
		this.basePresenter = basePresenter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection happens inside super.onCreate, so connectPresenter can only be read after this
		// call.
		super.onCreate(savedInstanceState);

		// Without an injected presenter, the wiring below is skipped and errorManager stays null.
		if (connectPresenter == null) return;
		connectPresenter.setView(this);
		// Passes whatever setBasePresenter stored earlier; if it was never called, the presenter
		// receives null.
		connectPresenter.setBasePresenter(basePresenter);

		errorManager = new ErrorManager((BaseBehavior) getActivity());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root is kept because every display method looks up its child views through it.
		return rootView = inflater.inflate(R.layout.inc_micuenta_conectar, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		hookListeners();

		// Runs after rootView is set and the listeners are attached, since the view methods read
		// child views from rootView.
		connectPresenter.initialize();
	}

	private void hookListeners() {
		hookOptinListener();
		hookOptinLinkListener();
	}

	private void hookOptinLinkListener() {
		rootView.findViewById(R.id.inc_micuenta_conectar_tv_optin)
				.setOnClickListener(v -> connectPresenter.onOptinLinkClick());
	}

	private void hookOptinListener() {
		((AnimCheckBox) rootView.findViewById(R.id.inc_micuenta_conectar_acb_optin))
				.setOnCheckedChangeListener(checked -> connectPresenter.onOptinChange(checked));
	}

	@Override
	public void setInitialTexts() {
		((TextView) rootView.findViewById(R.id.inc_micuenta_conectar_tv_ftb_title))
				.setText(Lang.get(R.string.myaccount_FtbAccountTitle));
		((TextView) rootView.findViewById(R.id.inc_micuenta_conectar_tv_fb_title))
				.setText(Lang.get(R.string.myaccount_FacebookTitle));
		((TextView) rootView.findViewById(R.id.inc_micuenta_conectar_tv_email_title))
				.setText(Lang.get(R.string.myaccount_EmailTitle));

		// The consent text holds a '$$$' placeholder, which is replaced by the localized word in
		// bold and underline tags plus a period, and the result is parsed as HTML. For example, 'I
		// agree $$$' with the word 'see' becomes 'I agree <b><u>see</u></b>.'.
		String ver = String.format("<b><u>%s</u></b>.", Lang.get("comun", "ver"));
		((TextView) rootView.findViewById(R.id.inc_micuenta_conectar_tv_optin))
				.setText(Html.fromHtml(Lang.get("login", "consiento_datos").replace("$$$", ver)));
	}

	@Override
	public void hideFtbAccount() {
		rootView.findViewById(R.id.inc_micuenta_conectar_rl_ftbcontainer)
				.setVisibility(View.GONE);
	}

	@Override
	public void displayLinkedFtbAccount(FtbAccountConnectionInfo connectionInfo) {
		//Linked information
		rootView.findViewById(R.id.inc_micuenta_conectar_iv_ftb_rl_vinc_pending)
				.setVisibility(View.GONE);
		rootView.findViewById(R.id.inc_micuenta_conectar_iv_ftb_rl_vinc_ok)
				.setVisibility(View.VISIBLE);

		// Redirect item
		TextView redirectItem = (TextView) rootView.findViewById(R.id.inc_micuenta_conectar_iv_ftb_tv_creargo);
		// In the linked state, tapping the action opens the external account page for the linked
		// account id through an ACTION_VIEW intent.
		redirectItem.setOnClickListener(v -> {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The id is appended with '&', so the query is only well formed when the configured
			// URL already has a '?' part.
			intent.setData(Uri.parse(Config.config_url_ftbaccount + "&identificador="
					+ connectionInfo.getIdFtbAccount()));
			startActivity(intent);
		});
		redirectItem.setText(Lang.get(R.string.myaccount_FtbAccountConnectedButton));
	}

	@Override
	public void updateFtbAccountUsername(String email) {
		// Writes into the same description view that displayUnlinkedFtbAccount fills with the
		// generic text, so the last call wins.
		TextView usernameTextView = (TextView) rootView.findViewById(R.id.inc_micuenta_conectar_tv_ftb_desc_vinc);
		usernameTextView.setText(email);
	}

	@Override
	public void displayUnlinkedFtbAccount(FtbAccountConnectionInfo connectionInfo) {
		//Unlinked information
		rootView.findViewById(R.id.inc_micuenta_conectar_iv_ftb_rl_vinc_pending)
				.setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.inc_micuenta_conectar_iv_ftb_rl_vinc_ok)
				.setVisibility(View.GONE);

		TextView tvDescrVinc = (TextView) rootView.findViewById(R.id.inc_micuenta_conectar_tv_ftb_desc_vinc);

		// Coins item
		TextView tvCreargo = (TextView) rootView.findViewById(R.id.inc_micuenta_conectar_tv_ftb_escudos_gratis_vinc);
		// tvCreargo is reused in turn for the coin count, the coin title and the action label.
		tvCreargo.setText(Functions.formatNumber(connectionInfo.getCoins()));
		tvCreargo = (TextView) rootView.findViewById(R.id.inc_micuenta_conectar_tv_ftb_escudos_gratis_title);
		tvCreargo.setText(Lang.get(R.string.common_extraShields));

		// Description item
		tvDescrVinc.setText(Lang.get(R.string.myaccount_FtbDescription));

		// Redirect item
		tvCreargo = (TextView) rootView.findViewById(R.id.inc_micuenta_conectar_iv_ftb_tv_creargo);
		// In the unlinked state, the action starts sign-up through the presenter and replaces any
		// listener set by displayLinkedFtbAccount.
		tvCreargo.setOnClickListener(v -> connectPresenter.onFtbAccountSignUpClick());
		tvCreargo.setText(Lang.get(R.string.myaccount_Connect));
	}

	@SuppressLint("HandlerLeak")
    @Override
	public void setupFtbAccountSignUpScreen() {
		// Inflates a WebView layer against the activity's parent container and later hands it to
		// the activity with setLayer.
		View ftbAccountLayer = Layer.inflar(getActivity(),
				R.layout.inc_webview, ((BaseBehavior) getActivity()).getParentViewContainer(), false);
		// The id comes from LayoutIds, so removeFtbAccountScreen can find and remove this layer
		// through the same lookup.
		ftbAccountLayer.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_webview));
		// The no-argument Handler binds to the calling thread's Looper, so messages from the
		// JavaScript bridge are handled on that thread and forwarded to the presenter.
		Handler webViewHandler = new Handler() {
			@Override
			public void handleMessage(Message inputMessage) {
				super.handleMessage(inputMessage);
				connectPresenter.onFtbAccountWebViewResult(inputMessage);
			}
		};

		webView = ftbAccountLayer.findViewById(R.id.inc_webview_wv);
		// Page scripts reach WebAppInterface under the name 'Android', and the interface gets the
		// handler it uses to report results.
		webView.addJavascriptInterface(new WebAppInterface(getActivity(), webViewHandler), "Android");
		webView.setWebViewClient(new SSLTolerentWebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load instead of proceeding.
				handler.cancel();
			}
		});
		// JavaScript is enabled before loadUrl, so page scripts and the bridge work from the first
		// load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(Config.config_url_ftbaccount);

		((BaseBehavior) getActivity()).setLayer(ftbAccountLayer);
	}

	@Override
	public void removeFtbAccountScreen() {
		((BaseBehavior) getActivity()).removeLayerById
            (LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_webview));
	}

	@Override
	public void displayLinkedFacebook() {
		//Linked information
		rootView.findViewById(R.id.inc_micuenta_conectar_iv_fb_rl_vinc_pending)
				.setVisibility(View.GONE);
		rootView.findViewById(R.id.inc_micuenta_conectar_iv_fb_rl_vinc_ok)
				.setVisibility(View.VISIBLE);

		// Facebook name
		TextView tvDescrVinc = (TextView) rootView.findViewById(R.id.inc_micuenta_conectar_tv_fb_desc_vinc);
		String facebookName = UserManager.getInstance().getUser().getFacebookName();
		// setSingleLine here and setMaxLines(3) in the unlinked state reset the shared description
		// view on each switch.
		tvDescrVinc.setSingleLine();
		// An empty Facebook name falls back to the account name, and either one is shown
		// upper-cased.
		tvDescrVinc.setText((facebookName.equals("")) ? UserManager.getInstance().getUser().getName().toUpperCase() : facebookName.toUpperCase());

		// Redirect item
		rootView.findViewById(R.id.inc_micuenta_conectar_iv_fb_rl_creargo)
				.setVisibility(View.GONE);
	}

	@Override
	public void displayUnlinkedFacebook(FacebookConnectionInfo connectionInfo) {
		//Unlinked information
		rootView.findViewById(R.id.inc_micuenta_conectar_iv_fb_rl_vinc_pending)
				.setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.inc_micuenta_conectar_iv_fb_rl_vinc_ok)
				.setVisibility(View.GONE);

		// Description view
		TextView tvDescrVinc = (TextView) rootView.findViewById(R.id.inc_micuenta_conectar_tv_fb_desc_vinc);
		tvDescrVinc.setMaxLines(3);

		// Coins item
		TextView tvCreargo = (TextView) rootView.findViewById(R.id.inc_micuenta_conectar_tv_fb_escudos_gratis_vinc);
		tvCreargo.setText(Functions.formatNumber(connectionInfo.getCoins()));
		tvCreargo = (TextView) rootView.findViewById(R.id.inc_micuenta_conectar_tv_fb_escudos_gratis_title);
		tvCreargo.setText(Lang.get(R.string.common_extraShields));

		// Description item
		tvDescrVinc.setText(Lang.get(R.string.myAccount_FacebookDescription));

		// Redirect item
		ImageView ivCreargo = (ImageView) rootView.findViewById(R.id.inc_micuenta_conectar_iv_fb_iv_creargo);
		// Only the icon gets the click listener; the label next to it only shows the connect text.
		ivCreargo.setOnClickListener(v -> connectPresenter.onFacebookAccountSignUpClick());
		tvCreargo = (TextView) rootView.findViewById(R.id.inc_micuenta_conectar_iv_fb_tv_creargo);
		tvCreargo.setText(Lang.get(R.string.myaccount_Connect));
		View rvCreargo = rootView.findViewById(R.id.inc_micuenta_conectar_iv_fb_rl_creargo);
		// Shows the action row again after displayLinkedFacebook hid it.
		rvCreargo.setVisibility(View.VISIBLE);
	}

	@Override
	public void setupFacebookSignUpScreen() {
	    FacebookManager fbManager = ((MainActivity) getActivity()).getFacebookManager();
	    // This fragment is passed as the login callback, so the result arrives later through
	    // onSuccess or onError.
	    fbManager.loginWithCallback(getActivity(), this);
	}

	@Override
	public void displayLinkedEmail(AnonymousConnectionInfo connectionInfo) {
		//Linked information
		rootView.findViewById(R.id.inc_micuenta_conectar_iv_email_rl_vinc_pending)
				.setVisibility(View.GONE);
		rootView.findViewById(R.id.inc_micuenta_conectar_iv_email_rl_vinc_ok)
				.setVisibility(View.VISIBLE);

		// Mail
		final TextView tvDescrVinc = (TextView) rootView.findViewById(R.id.inc_micuenta_conectar_tv_email_desc_vinc);
		tvDescrVinc.setText(UserManager.getInstance().getUser().getEmail());
		tvDescrVinc.setVisibility(View.VISIBLE);
		final EditText etMail = (EditText) rootView.findViewById(R.id.inc_micuenta_conectar_et_email_mail);
		etMail.setVisibility(View.GONE);

		// Redirect item
		TextView tvCrear = (TextView) rootView.findViewById(R.id.inc_micuenta_conectar_iv_email_tv_crear);
		tvCrear.setText(Lang.get(R.string.myaccount_change));
		// Tapping change switches the section to its editable unlinked layout and fills the field
		// with the current email. That switch also replaces this listener, so the next tap submits
		// the address for validation.
		rootView.findViewById(R.id.inc_micuenta_conectar_iv_email_iv_crear)
				.setOnClickListener(v -> {
					//Ensure that the edit mail is editable
					displayUnlinkedEmail(connectionInfo);
					etMail.setText(UserManager.getInstance().getUser().getEmail());
				});
	}

	@Override
	public void displayUnlinkedEmail(AnonymousConnectionInfo connectionInfo) {
		//Unlinked information
		rootView.findViewById(R.id.inc_micuenta_conectar_iv_email_rl_vinc_pending)
				.setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.inc_micuenta_conectar_iv_email_rl_vinc_ok)
				.setVisibility(View.GONE);

		// Mail
		final TextView tvDescrVinc = (TextView) rootView.findViewById(R.id.inc_micuenta_conectar_tv_email_desc_vinc);
		tvDescrVinc.setVisibility(View.GONE);
		final EditText etMail = (EditText) rootView.findViewById(R.id.inc_micuenta_conectar_et_email_mail);
		etMail.setVisibility(View.VISIBLE);

		// Redirect item
		TextView tvCrear = (TextView) rootView.findViewById(R.id.inc_micuenta_conectar_iv_email_tv_crear);
		tvCrear.setText(Lang.get(R.string.myaccount_Connect));

		TextView tvCreargo = (TextView) rootView.findViewById(R.id.inc_micuenta_conectar_tv_email_escudos_gratis_vinc);
		tvCreargo.setText(Functions.formatNumber(connectionInfo.getCoins()));
		tvCreargo = (TextView) rootView.findViewById(R.id.inc_micuenta_conectar_tv_email_escudos_gratis_title);
		tvCreargo.setText(Lang.get(R.string.common_extraShields));

		// The EditText is read through a TextView variable only to set its hint.
		tvCrear = (TextView) rootView.findViewById(R.id.inc_micuenta_conectar_et_email_mail);
		tvCrear.setHint(Lang.get(R.string.myaccount_WriteMail));
		rootView.findViewById(R.id.inc_micuenta_conectar_iv_email_iv_crear)
				.setOnClickListener(v -> {
				    // The raw field text goes to the presenter, which decides whether it is a
				    // valid address.
				    connectPresenter.onValidateMailButtonClick(etMail.getText().toString());
				});
	}

	@Override
	public void displayNotValidEmailError() {
		ErrorWithMessage errorWithMessage = new ErrorWithMessage((BaseBehavior) getActivity());
		// Shows the localized invalid-email message through ErrorWithMessage, supplying only the
		// message argument.
		errorWithMessage.process(null, Lang.get(R.string.myaccount_NotValidMailMessage), null);
	}

	@Override
	public boolean processErrors(JSONObject receivedData) {
		// The response is stored on the parent fragment before the check, so the parent keeps the
		// latest data whether or not it is an error.
		parentFragment.receivedData = receivedData;
		// Returns true when the response is an error and has been passed to errorManager;
		// otherwise returns false.
		if(ErrorManager.isError(parentFragment.receivedData)){
			errorManager.processError(parentFragment.receivedData);
			return true;
		}
		return false;
	}

	/**
	 * Blocks back navigation and turns on the transition while work is pending; hideLoading turns
	 * both back.
	 */
	@Override
	public void showLoading() {
		((BaseBehavior) getActivity()).setBackEnabled(false);
		((BaseBehavior) getActivity()).setTransition(true);
	}

	@Override
	public void hideLoading() {
		((BaseBehavior) getActivity()).setBackEnabled(true);
		((BaseBehavior) getActivity()).setTransition(false);
	}

	@Override
	public void onDestroyView() {
		// The presenter is told first, while its views still exist; the WebView is non-null only
		// if the sign-up layer was opened.
		if (connectPresenter != null) connectPresenter.onDestroyView();
		if (webView != null) webView.destroy();
		super.onDestroyView();
	}

	@Override
	public void setOptinChecked() {
		final AnimCheckBox acb = (AnimCheckBox) rootView.findViewById(R.id.inc_micuenta_conectar_acb_optin);
		// The change is posted to the view's queue, so it runs on the UI thread after pending work
		// rather than immediately.
		acb.post(() -> {
			if (acb == null) return;
			acb.setChecked(true);
		});
	}

	@Override
	public void setOptinUnchecked() {
		final AnimCheckBox acb = (AnimCheckBox) rootView.findViewById(R.id.inc_micuenta_conectar_acb_optin);
		// Posted for the same reason as in setOptinChecked.
		acb.post(() -> {
			if (acb == null) return;
			acb.setChecked(false);
		});
	}

	@Override
	public void launchHelp(HelpType helpType) {
		// Replaces the current screen with a help fragment for the given type, through
		// MainActivity.
		Help help = Help.newInstance(helpType);
		((MainActivity) getActivity()).cambiarDeFragment(help);
	}

	@Override
	public void onSuccess(Object facebookManager) {
		// The argument is ignored; the presenter continues the linking flow.
		connectPresenter.onFacebookAccountSignSuccess();
	}

	@Override
	public void onError() {
		// A login failure is only logged, and the presenter is not notified.
		Log.e("ConnectFacebook", "Ha ocurrido un error");
	}

    @Override
    public void fetchUserProfile() {
        // Requests the profile of the user who owns the current Facebook access token; the
        // callback runs asynchronously and passes the returned JSON object to the presenter.
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                (object, response) -> connectPresenter.onFacebookProfileFetched(object));
        request.executeAsync();
    }
}
