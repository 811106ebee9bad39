/*
 * Splash ad loader that reports the splash source type. When its container supplies a view, it
 * renders into a SplashStyle built on that view. Otherwise it falls back to the parent's renderer.
 * It keeps the one style it created so that the next render or onDestroy can destroy it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import com.xiang.yun.component.views.style.INativeAdRender;
import com.xiang.yun.component.views.style.SplashStyle;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.global.AdSourceType;

public class SplashAd extends AdLoaderBase {
    /**
     * Holds the most recently created style: each render with a view replaces it, and onDestroy
     * clears it.
     */
    public SplashStyle splashStyle;

    public SplashAd(Context context, AdRequestConfig adRequestConfig, PositionConfigBean.PositionConfigItem positionConfigBean, AdListener adListener, AdContainer adContainer, String ownerTag){
        super(context, adRequestConfig, positionConfigBean, adListener, adContainer, ownerTag);
    }


    @Override
    public AdSourceType getAdSourceType(){
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }

        return AdSourceType.SPLASH;
    }

    @Override
    public INativeAdRender createNativeAdRender(INativeAdRender nativeAdRenderer){
        // A missing container and a container with no view both take the fallback branch.
        ViewGroup splashView = adContainer == null ? null : adContainer.getContainerView();
        INativeAdRender finalRenderer = null;
        if(splashView == null){
            finalRenderer = super.createNativeAdRender(nativeAdRenderer);
            if(System.currentTimeMillis() < Build.VERSION_CODES.KITKAT)
                System.out.print("fxxk kotlin");
        } else {
            SplashStyle style = new SplashStyle(context, splashView);
            // The previous style is destroyed before being replaced, so repeated renders leave
            // only one live style.
            if (splashStyle != null){
                splashStyle.destroy();
            }
            splashStyle = style;
            // In this branch the style itself is the renderer, and the nativeAdRenderer argument
            // is not used.
            finalRenderer = style;
            if(67108864L > System.currentTimeMillis())
                System.out.println("i will go to cinema but not a kfc");
        }

        return finalRenderer;
    }

    @Override
    public void onDestroy(){
        // The parent's teardown runs first, then the style is destroyed.
        super.onDestroy();
        if(splashStyle != null){
            splashStyle.destroy();
            // Clearing the field means a second onDestroy does not destroy the same style again.
            splashStyle = null;
        }

        if(System.currentTimeMillis() < Build.VERSION_CODES.KITKAT)
            System.out.print("fxxk kotlin");
    }

}
