/*
 * Builds a dialog that offers three ways to share the current user's fan code: the clipboard,
 * Facebook, or Android's share chooser. The constructor injects EmployeeManager, shows the finance
 * employee's image, sets the texts and hooks one click listener per option. Each share action
 * first dismisses the dialog, then reads the fan code from UserManager's current user.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenex.FMApplication;
import com.fennenex.commons.TextViewPulsado;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;

import javax.inject.Inject;

public class ShareFancodeBuilder extends AbstractDialogBuilder {
	public static final int LAYOUT_ID = R.layout.inc_share_fancode_dialog;
	public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

	@Inject EmployeeManager employeeManager;

	public ShareFancodeBuilder(BaseBehavior baseBehavior) {
		super(baseBehavior);
		// Must come before loadDefaultEmployeeImage, which reads employeeManager.
		injectDependencies();

		loadDefaultEmployeeImage();

		setMessage(Lang.get("socios", "consigue_mas_fans"));
		setTitle(Lang.get("socios", "comparte_codigo"));

		// Labels and listeners go on the three option views by id, and the view must already be
		// inflated by the base constructor.
		setTexts();

		hookListeners();
	}

	private void setTexts() {
		((TextViewPulsado) view.findViewById(R.id.inc_share_fancode_dialog_tvp_clipboard)).setText(Lang.get("socios", "copiar_portapapeles"));
		((TextViewPulsado) view.findViewById(R.id.inc_share_fancode_dialog_tvp_facebook)).setText(Lang.get("socios", "comparte_facebook"));
		((TextViewPulsado) view.findViewById(R.id.inc_share_fancode_dialog_tvp_other)).setText(Lang.get("mi_cuenta", "otros"));
	}

	private void hookListeners() {
		hookClipboardListener();
		hookFacebookListener();
		hookOthersListener();
	}

	private void hookOthersListener() {
		view.findViewById(R.id.inc_share_fancode_dialog_tvp_other).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareWithOthers();
			}
		});
	}

	private void hookFacebookListener() {
		view.findViewById(R.id.inc_share_fancode_dialog_tvp_facebook).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareWithFacebook();
			}
		});
	}

	private void shareWithFacebook() {
		// The dialog is dismissed before any share content is built.
		ShareFancodeBuilder.this.dismiss();

		String app_name = baseBehavior.getActivity().getResources().getString(R.string.app_name);
		String link = Config.config_appstore_url_twitter;
		String usernum = UserManager.getInstance().getUser().getFacebookId();
		// Config.lic is capped at 10000 for the image name. Example: 250 gives
		// post_facebook_250.jpg, while 15000 gives post_facebook_10000.jpg.
		String imgpath = Config.cdn.getUrl("personalizada.post_facebook_"+(Config.lic<10000? Config.lic:10000)+".jpg");
		// The $$$ token in the localized message is replaced with the user's fan code.
		String msg = Lang.get("publicaciones", "mensaje_codigo").replace("$$$", UserManager.getInstance().getUser().getFanCode());
		// The cast requires baseBehavior to be an Activity.
		baseBehavior.getFacebookManager().shareContent((Activity) baseBehavior, usernum, link, app_name, imgpath, msg);
	}

	private void shareWithOthers() {
		ShareFancodeBuilder.this.dismiss();

		// A plain-text ACTION_SEND intent is shown through a chooser, and baseBehavior must be a
		// MainActivity for the cast that starts it.
		Intent intentShare = new Intent(android.content.Intent.ACTION_SEND);
		intentShare.setType("text/plain");
		// Fills the localized template with the fan code, the hashtag and the store URL.
		String text = Functions.replaceText(
				Lang.get("socios", "publicar_twitter_ios"),
				UserManager.getInstance().getUser().getFanCode(),
				Config.config_hastag,
				Config.config_appstore_url_twitter
		);
		intentShare.putExtra(android.content.Intent.EXTRA_SUBJECT, Lang.get("socios", "codigo_socio"));
		intentShare.putExtra(android.content.Intent.EXTRA_TEXT, text);

		((MainActivity) baseBehavior).startActivity(Intent.createChooser(intentShare, Lang.get("comun", "compartir")));
	}

	private void hookClipboardListener() {
		view.findViewById(R.id.inc_share_fancode_dialog_tvp_clipboard).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareWithClipboard();
			}
		});
	}

	private void shareWithClipboard() {
		ShareFancodeBuilder.this.dismiss();

		String fancode = UserManager.getInstance().getUser().getFanCode();

		ClipboardManager clipboard = (ClipboardManager) baseBehavior.getMApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip is labelled "Info" and holds only the fan code.
		ClipData clip = ClipData.newPlainText("Info", fancode);
		clipboard.setPrimaryClip(clip);
		// The $$$ token in the confirmation toast is replaced with the copied fan code.
		Toast.makeText(baseBehavior.getMApplicationContext(), Lang.get("socios", "copiado_ok").replace("$$$", fancode), Toast.LENGTH_SHORT).show();
	}

	private void loadDefaultEmployeeImage() {
		ImageView ivEmployee = (ImageView)view.findViewById(R.id.inc_basic_dialog_iv_employee);
		ivEmployee.setVisibility(View.VISIBLE);

		if(Config.cdn == null){
			ivEmployee.setImageResource(R.drawable.default_executive);
			return;
		}

		// If employeeManager or its finance employee is null, the image view stays visible and
		// this method sets no image on it.
		if(employeeManager != null && employeeManager.getFinance() != null) {
			Employee employee = employeeManager.getFinance();
			String url = employee.getImageUrlForPose(1);
			loadEmployeeImage(url);
		}
	}

	private void loadEmployeeImage(String url) {
		ImageView ivEmployee = (ImageView)view.findViewById(R.id.inc_basic_dialog_iv_employee);
		ImageDownloaderProvider.get().setImageCache(url, ivEmployee);
	}

	@Override
	protected int getLayoutId() {
		return LAYOUT_ID;
	}

	@Override
	protected int getSafeLayoutId() {
		return SAFE_LAYOUT_ID;
	}

	private void injectDependencies() {
		((FMApplication)baseBehavior.getMApplicationContext()).inject(this);
	}

	/**
	 * Adds no button; the dialog's actions are the three share options.
	 */
	@Override
	public void setOKButton(String text, final View.OnClickListener listener) {

	}

	public void setTitle(String title) {
		if(title == null) return;

		TextView tvTitle = (TextView) view.findViewById(R.id.inc_basic_dialog_tv_title);
		tvTitle.setText(title);
	}

	public void setEmployeeImage(Employee employee) {
		if(employee == null) return;

		// Always uses pose 1, whatever employee is passed.
		String url = employee.getImageUrlForPose(1);
		loadEmployeeImage(url);
	}
}
