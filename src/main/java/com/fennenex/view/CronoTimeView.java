/*
 * Shows a countdown as eight flip-digit views in day, hour, minute and second pairs, split by
 * three dash images, with a row of four localized captions below. init builds both rows once, and
 * onSizeChanged records the view size and posts updateSizes to resize every child. startCrono runs
 * a java.util.Timer once per second that works out the remaining seconds and hops to the UI thread
 * to call setTime, which flips only the digits that changed. When the count reaches zero the timer
 * sends a message with "isUpdate" set to true to the Handler from setHandler, if one is set, and
 * cancels itself.
 */
package com.fennenex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import se.emilsjolander.flipview.FlipView;
import se.emilsjolander.flipview.OverFlipMode;

public class CronoTimeView extends LinearLayout
{
	/**
	 * Divisors of the view width that give each digit and each dash its width in updateSizes; for
	 * a 500 px wide view a digit gets 46 px and a dash 44 px.
	 */
	private static final float DIGIT_SCALE = 10.869565F;
	private static final float GUION_SCALE = 11.363636F;
	
	/**
	 * Indexed by digit value, so in FlipAdapter the page at position n shows the drawable for
	 * digit n.
	 */
	private static final int[] DIGITOS = 
		{
			R.drawable.number_0, R.drawable.number_1, R.drawable.number_2,
			R.drawable.number_3, R.drawable.number_4, R.drawable.number_5,
			R.drawable.number_6, R.drawable.number_7, R.drawable.number_8,
			R.drawable.number_9
		};
	
	/**
	 * Replaced on each startCrono and cleared by stopCrono; its task runs on the timer thread, not
	 * the UI thread.
	 */
	private Timer timer;
	private Handler mHandler;
	
	private LinearLayout llDigitos,
						 llTextos;
	
	private int height = 0;
	/**
	 * Filled by onSizeChanged and read by updateSizes: index 0 is the width and index 1 the
	 * height.
	 */
	private int[] guionSize = {0, 0};
	private int[] digitSize = {0, 0};
	/**
	 * Kept in display order: 0-1 days, 2-3 hours, 4-5 minutes, 6-7 seconds, placed by
	 * getImagePosition in init.
	 */
	private FlipView[] fpDigitos = new FlipView[8];
	/**
	 * The start value -1 differs from every digit 0 to 9, so the first setTime flips all eight
	 * views.
	 */
	private int old_dias_1 = -1, old_dias_2 = -1,
				old_horas_1 = -1, old_horas_2 = -1,
				old_minutos_1 = -1, old_minutos_2 = -1,
				old_segundos_1 = -1, old_segundos_2 = -1;
	
	
	public CronoTimeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public CronoTimeView(Context context)
	{
		super(context);
		init();
	}
	
	private void init()
	{
		this.setOrientation(VERTICAL);
		this.removeAllViews();
		// With clipping off here and on llDigitos, children may draw outside their own bounds.
		this.setClipChildren(false);
		
		llDigitos = new LinearLayout(getContext());
		llDigitos.setGravity(Gravity.CENTER);
		llDigitos.setClipChildren(false);
		llDigitos.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
																		LinearLayout.LayoutParams.WRAP_CONTENT);
		llDigitos.setLayoutParams(ll_lp);
		// Eleven slots: indexes 2, 5 and 8 get a dash image and the other eight get a FlipView,
		// giving the pattern DD-HH-MM-SS.
		for(int i = 0; i < 11; i++)
		{
			if(i == 2 || i == 5 || i == 8)
			{
				ImageView iv = new ImageView(getContext());
				iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
																 LinearLayout.LayoutParams.WRAP_CONTENT));
				iv.setImageResource(R.drawable.number_guion);
				llDigitos.addView(iv);
			}
			else
			{
				FlipView fp = new FlipView(getContext());
				fp.setClickable(false);
				fp.setOverFlipMode(OverFlipMode.GLOW);
				fp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
																 LinearLayout.LayoutParams.WRAP_CONTENT));
				// Each FlipView gets its own adapter with ten pages, one per digit, so
				// smoothFlipTo(n) shows digit n.
				fp.setAdapter(new FlipAdapter(getContext()));
				llDigitos.addView(fp);
				
				// Maps the slot index to a digit index; slot 3 becomes 2, the first hour digit.
				fpDigitos[getImagePosition(i)] = fp;
			}
		}
		this.addView(llDigitos);
		
		llTextos = new LinearLayout(getContext());
		llTextos.setGravity(Gravity.CENTER);
		llTextos.setOrientation(LinearLayout.HORIZONTAL);
		ll_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
											  LinearLayout.LayoutParams.WRAP_CONTENT);
		llTextos.setLayoutParams(ll_lp);
		// Four captions, one under each digit pair; the seconds caption is read from a different
		// Lang section than the other three.
		for(int i = 0; i < 4; i++)
		{
			TextView tv = new TextView(getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// In the layout editor Lang and Functions are not called, so the captions stay empty
			// there.
			if(!isInEditMode())
			{
				if(i == 0)
					tv.setText(Lang.get("comun", "dias"));
				else if(i == 1)
					tv.setText(Lang.get("comun", "horas"));
				else if(i == 2)
					tv.setText(Lang.get("comun", "minutos"));
				else
					tv.setText(Lang.get("oferta_principiante", "segundos"));
	
				tv.setTextSize(Functions.convertDpToPixel(5f));
			}
			tv.setTextColor(Color.parseColor("#333333"));
			tv.setAllCaps(true);
			tv.setTypeface(null, Typeface.BOLD);
			llTextos.addView(tv);
		}
		this.addView(llTextos);
	}
	
	/**
	 * The sizes are only computed here and applied in a posted runnable, so the new layout params
	 * take effect after the current layout pass; with h = 100 the digits get 70 px of height.
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		height = h;
		guionSize[0] = (int) (w / GUION_SCALE);
		guionSize[1] = (int) (h * 0.7f);
		digitSize[0] = (int) (w / DIGIT_SCALE);
		digitSize[1] = (int) (h * 0.7f);
		
		post(new Runnable()
		{
			public void run()
			{
				updateSizes();
			}
		});
	}
	
	/**
	 * Splits the height 70/30 between the digit row and the caption row. Each caption is two
	 * digits wide and every caption after the first is offset by one dash width, so the centered
	 * captions line up under their digit pairs.
	 */
	private void updateSizes()
	{
		LinearLayout.LayoutParams ll_lp = (LayoutParams) llDigitos.getLayoutParams();
		ll_lp.height = (int) (height * 0.7f);
		llDigitos.setLayoutParams(ll_lp);
		llDigitos.invalidate();
		
		for(int i = 0; i < llDigitos.getChildCount(); i++)
		{
			View v = llDigitos.getChildAt(i);
			
			if(v instanceof ImageView)
			{
				ImageView iv = (ImageView) v;
				LinearLayout.LayoutParams lp = (LayoutParams) iv.getLayoutParams();
				lp.width = guionSize[0];
				lp.height = guionSize[1];
				iv.setLayoutParams(lp);
				iv.invalidate();
			}
			else if(v instanceof FlipView)
			{
				FlipView fp = (FlipView) v;
				LinearLayout.LayoutParams lp = (LayoutParams) fp.getLayoutParams();
				lp.width = digitSize[0];
				lp.height = digitSize[1];
				fp.setLayoutParams(lp);
				fp.invalidate();
			}
		}
		
		ll_lp = (LayoutParams) llTextos.getLayoutParams();
		ll_lp.height = (int) (height * 0.3f);
		llTextos.setLayoutParams(ll_lp);
		
		for(int i = 0; i < llTextos.getChildCount(); i++)
		{
			TextView tv = (TextView) llTextos.getChildAt(i);
			LinearLayout.LayoutParams lp = (LayoutParams) tv.getLayoutParams();
			lp.width = digitSize[0] * 2;
			if(i > 0)
				lp.leftMargin = guionSize[0];
			tv.setLayoutParams(lp);
			tv.invalidate();
		}
		llTextos.invalidate();
		
		this.invalidate();
	}

	/**
	 * restante is the number of seconds left at the System.currentTimeMillis timestamp
	 * last_data_read. Any running timer is cancelled first, so only one task updates the view, and
	 * the first tick runs at once.
	 */
	public void startCrono(final long restante, final long last_data_read)
	{
		if(timer != null)
			timer.cancel();
		
    	timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask()
		{
			public void run()
			{
				// Elapsed milliseconds become float seconds and the long cast truncates; with
				// restante 100 and 2500 ms elapsed this gives 97.5, so 97 is shown.
				long tmp = (long) (restante - (System.currentTimeMillis() - last_data_read) / 1000f);
				if(tmp < 0)
					tmp = 0;
				
				final long fsegs = tmp;
				((Activity) getContext()).runOnUiThread(new Runnable()
				{
					public void run()
					{
						CronoTimeView.this.setTime(fsegs);
					}
				});
		    	
				// timer is the field, read when the tick runs. At zero the handler is notified and
				// the timer is cancelled, so the message goes out only once.
				if(tmp <= 0 && timer != null)
				{
					if(mHandler != null)
					{
						Message msg = new Message();
						Bundle data = new Bundle();
						data.putBoolean("isUpdate", true);
						msg.setData(data);
						mHandler.sendMessage(msg);
					}
					
					timer.cancel();
				}
			}
		}, 0, 1000);
	}
	
	/**
	 * Cancels without sending the handler message; clearing the field lets a later startCrono
	 * start fresh.
	 */
	public void stopCrono()
	{
		if(timer != null)
			timer.cancel();
		timer = null;
	}
	
	/**
	 * Splits the seconds into days, hours, minutes and seconds. For example 90061 gives 1, 1, 1,
	 * 1, so the digits are 0 1, 0 1, 0 1, 0 1.
	 */
	private void setTime(long segundos)
	{
		int dias = (int) (segundos / 86400);
		segundos %= 86400;
		int horas = (int) (segundos / 3600);
		segundos %= 3600;
		int minutos = (int) (segundos / 60);
		segundos %= 60;
		
		// Only two flip views hold days, so any count of 100 days or more shows 99.
		dias = dias > 99 ? 99 : dias;
		int dias_1 = dias / 10;
		int dias_2 = dias % 10;
		
		horas = horas > 59 ? 59 : horas;
		int horas_1 = horas / 10;
		int horas_2 = horas % 10;
		
		minutos = minutos > 59 ? 59 : minutos;
		int minutos_1 = minutos / 10;
		int minutos_2 = minutos % 10;
		
		segundos = segundos > 59 ? 59 : segundos;
		int segundos_1 = (int) (segundos / 10);
		int segundos_2 = (int) (segundos % 10);
		
		// Each digit is compared with the one shown last, so views whose digit did not change do
		// not flip again every second.
		if(dias_1 != old_dias_1)
			animView(fpDigitos[0], dias_1);
		if(dias_2 != old_dias_2)
			animView(fpDigitos[1], dias_2);
		
		if(horas_1 != old_horas_1)
			animView(fpDigitos[2], horas_1);
		if(horas_2 != old_horas_2)
			animView(fpDigitos[3], horas_2);
		
		if(minutos_1 != old_minutos_1)
			animView(fpDigitos[4], minutos_1);
		if(minutos_2 != old_minutos_2)
			animView(fpDigitos[5], minutos_2);
		
		if(segundos_1 != old_segundos_1)
			animView(fpDigitos[6], segundos_1);
		if(segundos_2 != old_segundos_2)
			animView(fpDigitos[7], segundos_2);
		
		old_dias_1 = dias_1;
		old_dias_2 = dias_2;
		old_horas_1 = horas_1;
		old_horas_2 = horas_2;
		old_minutos_1 = minutos_1;
		old_minutos_2 = minutos_2;
		old_segundos_1 = segundos_1;
		old_segundos_2 = segundos_2;
	}
	
	/**
	 * The page position equals the digit because FlipAdapter lists the drawables in DIGITOS order.
	 */
	private void animView(FlipView v, int pos)
	{
		v.smoothFlipTo(pos);
	}
	
	/**
	 * Ten pages, positions 0 to 9, each an item_digit layout showing the matching DIGITOS
	 * drawable; getItem returns the position itself.
	 */
	private class FlipAdapter extends BaseAdapter
	{
		private List<Integer> list;
		private LayoutInflater inflater;
		
		public FlipAdapter(Context c)
		{
			list = new ArrayList<Integer>();
			inflater = LayoutInflater.from(c);
			
			for(int i = 0; i < 10; i ++)
				list.add(DIGITOS[i]);
		}
		
		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			// Integer.hashCode is the int value, so the item id equals the drawable resource id.
			return list.get(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder vh;
			// A new view is inflated only when none is recycled; the ViewHolder tag saves a
			// findViewById on reuse.
			if (convertView == null)
			{
				vh = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_digit, parent, false);
				vh.iv = (ImageView) convertView.findViewById(R.id.item_digit_iv);
				convertView.setTag(vh);
			}
			else
				vh = (ViewHolder) convertView.getTag();

			if(!isInEditMode())
				vh.iv.setImageResource(list.get(position));
			
			return convertView;
		}
		
		private class ViewHolder
		{
			ImageView iv;
		}
	}

	/**
	 * This handler receives the message sent at zero; if none has been set, reaching zero only
	 * stops the timer.
	 */
	public void setHandler(Handler mHandler)
	{
		this.mHandler = mHandler;
	}
	
	/**
	 * Turns slot indexes 0 to 10 into flip indexes 0 to 7 by skipping the dash slots 2, 5 and 8;
	 * slot 0 and all unlisted values give 0.
	 */
	private int getImagePosition(int i)
	{
		switch(i)
		{
			case 1:
				return 1;
			case 3:
				return 2;
			case 4:
				return 3;
			case 6:
				return 4;
			case 7:
				return 5;
			case 9:
				return 6;
			case 10:
				return 7;
			default:
				return 0;
		}
	}
}
