/*
 * Shows a footballer as a face image over a shirt image. The constructors read the styled
 * attributes first, because the rounded flag picks the inflated layout and whether paints and
 * padding for a circular frame are set up; dispatchDraw then paints that frame around the
 * children. drawPlayer builds the face and shirt file names and hands their CDN URLs to the image
 * downloader together with both image views. clearImages and drawDefaultPlayer reset or substitute
 * the pictures.
 */
package com.fennenex.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PlayerView extends RelativeLayout
{
	private int backgroundCircleColor;
	private Paint backgroundCirclePaint;
	private int borderColor;
	private int borderWidth;
	private Paint borderPaint;
	private ImageView faceImage;
	private ImageView shirtImage;
	private boolean rounded;
	
	
	public PlayerView(Context context) 
	{
		super(context);
		rounded = false;
		init(null);
	}
	
	public PlayerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		rounded = false;
		init(attrs);
	}
	
	public PlayerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		rounded = false;
		init(attrs);
	}
	
	private void init(AttributeSet attrs)
	{
		setupInitialAttributes(attrs);
		if(rounded)
		{
			inflate(getContext(), R.layout.playerview_rounded, this);
			setWillNotDraw(false);
			initPaints();
			setInitialRoundedPadding();
		}
		else
			inflate(getContext(), R.layout.playerview, this);
		
		faceImage = (ImageView)findViewById(R.id.face);
		shirtImage = (ImageView)findViewById(R.id.shirt);
	}

	private void setInitialRoundedPadding() 
	{	
		// The first child is inset by twice the border width; dispatchDraw subtracts this same
		// padding when sizing the circle.
		int mPadding = 2 * borderWidth;
		getChildAt(0).setPadding(mPadding, mPadding, mPadding, mPadding);
	}

	private void initPaints() 
	{
		initBorderPaint();
		initBackgroundCirclePaint();	
	}

	private void initBorderPaint() 
	{
		borderPaint = new Paint();
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
	}
	
	private void initBackgroundCirclePaint()
	{
		backgroundCirclePaint = new Paint();
		backgroundCirclePaint.setColor(backgroundCircleColor);
		backgroundCirclePaint.setStyle(Paint.Style.FILL);
		backgroundCirclePaint.setAntiAlias(true);
	}
	
	public void setupInitialAttributes(AttributeSet attrs)
	{
		// Missing attributes fall back to the defaults below; the TypedArray is recycled in
		// finally even if a lookup throws.
		TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0);
		
		try
		{
			Resources resources = getResources();
			rounded = a.getBoolean(R.styleable.PlayerView_rounded, false);
			borderWidth = a.getDimensionPixelSize(R.styleable.PlayerView_borderWidth, resources.getDimensionPixelSize(R.dimen.player_default_border_width));
			borderColor = a.getColor(R.styleable.PlayerView_borderColor, Color.WHITE);
			backgroundCircleColor = a.getColor(R.styleable.PlayerView_backgroundCircleColor, resources.getColor(R.color.playerview_default_bg));				
		}
		finally
		{
			a.recycle();
		}
	} 
	
	public void drawPlayer(Footballer player)
	{
		drawPlayer(player, true);
	}
	
	/**
	 * With usar_equipo_mio true the shirt uses the current user's franchise id; otherwise the
	 * three-argument overload swaps in the player's real team.
	 */
	public void drawPlayer(Footballer player, boolean usar_equipo_mio) 
	{
		int team_id_copy = UserManager.getInstance().getUser().getFranchiseId();
		drawPlayer(player, usar_equipo_mio, team_id_copy);
	}

	public void drawPlayer(Footballer player, boolean usar_equipo_mio, int team_id_copy)
	{	
		String pt = "";
		if(PositionType.GOALKEEPER == player.getPositionType())
			pt = "_pt";
		
		// Name is oficial_, then pt_ for goalkeepers, then the team id: a goalkeeper of team 12
		// whose config entry has corporativo 0 gets oficial_pt_12_fake.png, a field player of that
		// team oficial_12_fake.png.
		pt = "oficial" + pt + "_";
		
		if(!usar_equipo_mio)
			team_id_copy = player.getRealTeamId();

		// The _fake variant needs all of these: an id below 9000, the team map loaded, an entry
		// under the id as a string, and corporativo equal to 0.
		if (team_id_copy < 9000 && Config.config_todos_equipos != null && Config.config_todos_equipos.get("" + team_id_copy) != null && Config.config_todos_equipos.get(team_id_copy+"").corporativo == 0)
			pt += team_id_copy + "_fake.png";
		else
			pt += team_id_copy + ".png";

		ImageDownloaderProvider.get().loadTaggedShirtAndFace(
				Config.cdn.getUrl("r_" + player.getId() + ".png"), 
				Config.cdn.getUrl(pt), 
				player, 
				faceImage, 
				shirtImage, 
				null
			);
	}
	
	public void clearImages()
	{
		faceImage.setImageResource(0);
		shirtImage.setImageResource(0);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) 
	{
		if(rounded)
		{
			int xCenter = getWidth() / 2;
			int yCenter = getHeight() / 2;
			// Example: width 100, border 4 px (padding 8) and 2dp = 4 px give radius 50 − 8 + 4 =
			// 46, centred in the view.
			int radius = xCenter - getChildAt(0).getPaddingTop() + getResources().getDimensionPixelSize(R.dimen._2dp);
			// The fill goes under the children and the border stroke over them, so the ring covers
			// the image edges.
			canvas.drawCircle(xCenter, yCenter, radius, backgroundCirclePaint);
			super.dispatchDraw(canvas);
			canvas.drawCircle(xCenter, yCenter, radius, borderPaint);
		}
		else
			super.dispatchDraw(canvas);
	}
	
	public void drawDefaultPlayer()
	{
		faceImage.setImageResource(android.R.color.transparent);
		final String uri = String.format("%s%s", "drawable://", R.drawable.portrait_oculto);
		ImageLoader.getInstance().displayImage(uri, shirtImage);
	}	
}
