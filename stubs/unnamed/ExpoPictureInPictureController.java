// Stand-in for expo-video's PictureInPictureManager state, with its VideoView and app-context logger.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpoPictureInPictureController {
  public WeakReference<AppCtx> contextRef = new WeakReference<>(null);
  public WeakReference<VideoView> videoViewRef = new WeakReference<>(null);
  public WeakReference<Activity> activityRef = new WeakReference<>(null);
  public final Map<Integer, Integer> hiddenViews = new HashMap<>();
  public boolean inPictureInPicture;
  public final List<WeakReference<VideoView>> registered = new ArrayList<>();

  public List<VideoView> videoViews() {
    List<VideoView> alive = new ArrayList<>();
    for (WeakReference<VideoView> r : registered) if (r.get() != null) alive.add(r.get());
    return alive;
  }

  public void restoreViews(VideoView v) {
    ViewGroup root = activityRef.get().findViewById(android.R.id.content);
    root.removeView(v.playerView);
    for (int i = 0; i < root.getChildCount(); i++) {
      View child = root.getChildAt(i);
      Integer visibility = hiddenViews.get(child.getId());
      if (visibility != null) child.setVisibility(visibility);
    }
    hiddenViews.clear();
    v.addView(v.playerView);
  }

  public static class AppCtx {
    public Logger logger = new Logger();
  }

  public static class Logger {
    public void warn(String message) { Log.w("ExpoVideo", message); }
  }

  // expo-video's VideoView; events are what it sends to JS.
  public static class VideoView extends FrameLayout {
    public boolean autoEnterPiP;
    public final View playerView;
    public final List<String> events = new ArrayList<>();

    public VideoView(Context c) { super(c); playerView = new View(c); addView(playerView); }

    public void onStartPictureInPicture(VideoView v) { events.add("onPictureInPictureStart"); }

    public void onStopPictureInPicture(VideoView v) { events.add("onPictureInPictureStop"); }
  }
}
