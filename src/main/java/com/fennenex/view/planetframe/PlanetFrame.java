/*
 * Draws a framed badge for the current user's planet: a rounded frame stroked in the planet color,
 * a tappable colored corner triangle, and a small planet image on top. init builds everything from
 * the user's planet and decides visibility. It reruns on planet-up and league-update events, which
 * the view receives only while attached to a window. Tapping the triangle opens one of two planet
 * info fragments depending on the special planet state.
 */
package com.fennenex.view.planetframe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.fennenex.busevents.leagues.OnUpdateLeagueInfo;
import com.fennenex.busevents.usernotifications.OnPlanetUp;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.planetinfo.PlanetInfo;
import com.fennenex.core.worldcupplanetinfo.WorldCupPlanetInfo;
import com.fennenex.data.Config;
import com.fennenex.data.planets.NullPlanet;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImage;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.planets.planetimage.decorators.MiniDecorator;
import com.fennenex.data.specialplanet.SpecialPlanet;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.data.user.UserManager;
import com.fennenex.interfaces.MiInterfaz;

import de.greenrobot.event.EventBus;

public class PlanetFrame extends FrameLayout {
    private GradientDrawable frameDrawable;
    private Planet planet;

    public PlanetFrame(Context context) {
        super(context);

        init();
    }

    public PlanetFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlanetFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        frameDrawable = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.planet_frame, null);
        // The layout editor has no user or managers to read, so a placeholder planet is used
        // there.
        if(isInEditMode()) {
            planet = new NullPlanet();
        } else {
            planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
        }

        loadColor();

        ImageView triangleView = createTriangleImageView();
        triangleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPlanetInfo();
            }
        });

        // The triangle is added first so the planet image, added second, draws over it; both sit
        // at the right edge, so the 22dp image overlaps the corner of the 36dp triangle.
        addView(triangleView);
        addView(createPlanetImageView());

        invalidate();
        // Visibility is recomputed on every init, so an event can show or hide the frame.
        if(Config.planetsManager.hasToShowPlanetInfo()) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private void launchPlanetInfo() {
        Context context = getContext();
        // Only hosts implementing MiInterfaz can switch fragments; in any other context a tap does
        // nothing.
        if(context instanceof MiInterfaz) {
            MiInterfaz miInterface = ((MiInterfaz) context);
            SpecialPlanet sp = SpecialPlanetManager.getInstance().getSpecialPlanet();
            // Being on the special planet counts only once its start time has passed, i.e. millis
            // until start is zero or less.
            boolean isUserOnSpecialPlanet = (
                    UserManager.getInstance().getUser().getPlanetId() == sp.getSpecialPlanetId()
                            && sp.getMillisUntilStart() <= 0
            );
            // With no special planet (id 0) or with the user already on a started one, the regular
            // info opens; otherwise, e.g. special planet 5 while the user is on planet 3, the
            // world cup info opens with false.
            CommonFragment planetInfoFragment =
                    (sp.getSpecialPlanetId() == 0 || isUserOnSpecialPlanet) ?
                            PlanetInfo.newInstance() :
                            WorldCupPlanetInfo.newInstance(false);
            miInterface.cambiarDeFragment(planetInfoFragment);
        }
    }

    private ImageView createPlanetImageView() {
        ImageView planetImageView = new ImageView(getContext());

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The MATCH_PARENT values are replaced by a fixed square size.
        layoutParams.height = layoutParams.width = (int) getResources().getDimension(R.dimen._22dp);
        layoutParams.gravity = Gravity.RIGHT;
        planetImageView.setLayoutParams(layoutParams);

        // Padding
        int padding = (int) getResources().getDimension(R.dimen._2dp);
        planetImageView.setPadding(padding, padding, padding, padding);

        planetImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        PlanetImage planetImage = planet.getPlanetImage();
        String cacheKey = new MiniDecorator(planetImage).get();
        // The mini-decorated image key is looked up in the image cache to get a drawable resource
        // id.
        int planetResourceId = PlanetImageCacheSingleton.getInstance().get(cacheKey);
        planetImageView.setImageResource(planetResourceId);

        return planetImageView;
    }

    private ImageView createTriangleImageView() {
        ImageView triangleImageView = new ImageView(getContext());

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.height = layoutParams.width = (int) getResources().getDimension(R.dimen._36dp);
        layoutParams.gravity = Gravity.RIGHT;
        triangleImageView.setLayoutParams(layoutParams);

        triangleImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        triangleImageView.setImageDrawable(new TriangleDrawable());

        return triangleImageView;
    }

    private void loadColor() {
        frameDrawable.setStroke((int) getResources().getDimension(R.dimen._4dp), planet.getColor());
        // setBackground exists from API 16; earlier versions need the older setter.
        if(Build.VERSION.SDK_INT >= 16)
            setBackground(frameDrawable);
        else
            setBackgroundDrawable(frameDrawable);
    }

    public void onEventMainThread(OnPlanetUp onPlanetUp) {
        // init adds two children, so the old ones are removed first or they would pile up;
        // rerunning init picks up the user's new planet.
        removeAllViews();
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach and registering on attach keeps the bus from delivering events
        // to a view that is off screen.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(OnUpdateLeagueInfo onUpdateLeagueInfo) {
        removeAllViews();
        init();
    }

    /**
     * Fills a triangle with the planet color as read when the drawable is created; a later planet
     * change shows only because init builds a new one.
     */
    private class TriangleDrawable extends Drawable {
        private Paint paint;

        TriangleDrawable() {
            initPaint();
        }

        private void initPaint() {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(planet.getColor());
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void draw(Canvas canvas) {
            Path path = new Path();
            // Path runs top-left, top-right, bottom-right, so the filled half lies above the
            // diagonal from the top-left to the bottom-right corner.
            path.moveTo(0,0);
            path.lineTo(canvas.getWidth(),0);
            path.lineTo(canvas.getWidth(), canvas.getHeight());
            path.close();

            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return 0;
        }
    }
}
