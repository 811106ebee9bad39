/*
 * Holds public, mutable playback settings, with -1 as the starting value for the error code and
 * audio track index. The nested DualValue stores two URLs and picks one by a flag. A static setter
 * writes a debug flag that all instances share.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;
import com.ss.ttm.player.IMediaDataSource;
import com.ss.ttm.player.LoadControl;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.VideoEventManager;
import com.ss.ttvideoengine.model.IVideoModel;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoEngine {

   /**
    * Starts at -1 rather than 0, so a stored 0 can be told apart from the untouched default.
    */
   public int lastErrorCode = -1;

   public int audioTrackIndex = -1;

   public int renderMode = 0;

   public String customSourceName = null;

   public PreloadTask preloadTask = null;

   public int fileOffset = 0;

   public int fileLength = 0;

   public int loopCount = 0;

   public boolean autoPlay = false;

   public int networkType;

   public int audioBitrate;

   // Holds either a primary or a secondary URL; the one set last wins.
   public class DualValue {
      public String flaggedUrl;
      public String activeUrlIndex;
      /**
       * Starts false, so getUrl returns activeUrlIndex, which is null, until a setter runs.
       */
      public boolean usePrimary = false;

      public DualValue() {}

      public void setPrimary(String url) {
         flaggedUrl = url;
         usePrimary = true;
      }

      /**
       * Keeps flaggedUrl but ignores it until setPrimary runs again.
       */
      public void setSecondary(String url) {
         activeUrlIndex = url;
         usePrimary = false;
      }

      /**
       * For example, setPrimary("a") then setSecondary("b") returns "b".
       */
      public String getUrl() {
         if (usePrimary) {
            return flaggedUrl;
         }
         return activeUrlIndex;
      }
   }

   public static void setDebugEnabled(boolean debugEnabled) {
      VideoEngine.debugEnabled = debugEnabled;
   }
}
