/*
 * Reacts to the fragment's picture-in-picture changes for a weakly held controller. On entry, it
 * moves the controller's player view into the activity's content view and hides every other child,
 * saving each child's old visibility in the controller's hiddenViews. It then notifies all video
 * views and sets inPictureInPicture. On exit, it acts only if that flag is set: it asks the
 * controller to restore views, notifies the video views and clears the flag. A fragment created
 * without a controller removes itself at once.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.lang.ref.WeakReference
import java.util.UUID

class PipStateHandler : BaseFragment() {
  var controllerRef: WeakReference<ExpoPictureInPictureController>? = null
  /**
   * The random suffix gives each instance its own tag.
   */
  val logTag = "${PipStateHandler::class.java.simpleName}_${UUID.randomUUID()}"

  override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
    if (isInPictureInPictureMode) {
      controllerRef?.get()?.let { controller ->
        // Log warning if multiple video views have `startsPictureInPictureAutomatically` set to `true`
        controller.videoViews().filter { it.autoEnterPiP }.let { autoEnterPipViews ->
          if (autoEnterPipViews.size > 1) {
            controller.contextRef.get()?.logger?.warn(
              "expo-video: Detected multiple `VideoViews` with `startsPictureInPictureAutomatically` set to `true`while entering picture in picture. To ensure no visual issues when auto-entering PiP, make sure that there is only one active `VideoView` with that property."
            )
          }
        }
        val videoView = controller.videoViewRef.get()
        val activity = controller.activityRef.get()

        if (videoView != null && activity != null) {
          val exoPlayerView = videoView.playerView

          // Hide all other views besides the one that initiated PiP
          val rootView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
          (exoPlayerView.parent as? ViewGroup)?.removeView(exoPlayerView)

          for (index in 0 until rootView.childCount) {
            val childView = rootView.getChildAt(index)
            if (childView != exoPlayerView) {
              controller.hiddenViews[childView.id] = childView.visibility
              rootView.getChildAt(index).visibility = View.GONE
            }
          }
          // The player is added after the other children are hidden, with -1 (MATCH_PARENT) for
          // both sizes, so it fills the content view.
          rootView.addView(exoPlayerView, FrameLayout.LayoutParams(-1, -1))
        }
        // This runs even when the video view or activity has already been released, so listeners
        // may receive null.
        controller.videoViews().forEach { it.onStartPictureInPicture(videoView) }

        controller.inPictureInPicture = true
      }
    } else {
      controllerRef?.get()?.let { controller ->
        if (controller.inPictureInPicture) {
          controller.videoViewRef.get()?.let { videoView ->
            controller.restoreViews(videoView)
          }

          controller.videoViews().forEach { it.onStopPictureInPicture(controller.videoViewRef.get()) }
          controller.inPictureInPicture = false
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without a controller this fragment has nothing to act on, so it removes itself right away.
    if (controllerRef == null) {
      val transaction = FragmentTransactionRecord(parentManager)
      transaction.remove(this)
      transaction.commit(true, true)
    }
  }
}
