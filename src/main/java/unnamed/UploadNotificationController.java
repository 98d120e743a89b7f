/*
 * Builds the ongoing upload-progress notification from a list of upload jobs and a map of text
 * templates, and offers accessors and a delayed refresh for an upload manager. buildNotification
 * picks the job to show, works out its percentage, fills the title and text templates, adds one
 * cancel action and strips sound and vibration before building. Each field is typed Object and
 * holds what the chosen constructor stores. The first constructor keeps a Context and two
 * providers that buildNotification calls. The second keeps an UploadManager, a clock and an
 * executor, which the accessors and scheduleUpdate use.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import com.facebook.common.time.RealtimeSinceBootClock;
import com.elravio.app.R;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ru.elravio.upload.UploadCancelReceiver;

public final class UploadNotificationController {
    public long lastUpdate;
    public final Object owner;
    public final Object dataProvider;
    public final Object countProvider;
    public final Object scheduler;
    public final Object task;
    /**
     * scheduleUpdate sets this flag so that, while it stays true, no further update task is
     * queued.
     */
    public boolean scheduled;


    /**
     * dataProvider must yield the map read for the channel, title, text and cancel entries.
     * countProvider yields the notification colour as an Integer, and null means 0.
     */
    public UploadNotificationController(Context context, Provider dataProvider, Provider countProvider) {
        this.owner = context;
        this.dataProvider = dataProvider;
        this.countProvider = countProvider;
        this.scheduler = new Object();
        this.task = new LockHolder(2);
    }

    /**
     * Items must be UploadJob values. The method returns null instead of a notification when an
     * action icon has a type that cannot be resolved on this API level.
     */
    public Notification buildNotification(List items) {
        Context context = (Context) owner;
        Map values = (Map) ((Provider) dataProvider).invoke();

        String notificationChannel = (String) MapUtils.getValue(values, "channel");
        // On API 26 and up, the channel named by the map's channel entry is created before
        // building. Creating an id that already exists does not reset the user's settings for it,
        // so repeated builds are harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) {
                ChannelUtils.prepare();
                manager.createNotificationChannel(ChannelUtils.createChannel(notificationChannel));
            }
        }

        int count;
        // Counts the DONE jobs. The increment check throws ArithmeticException if the count would
        // wrap past Integer.MAX_VALUE.
        if (items.isEmpty()) {
            count = 0;
        } else {
            Iterator iterator = items.iterator();
            count = 0;
            while (iterator.hasNext()) {
                if (((UploadJob) iterator.next()).status == UploadStatus.DONE && ++count < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        int total = items.size();

        // The job shown is the first UPLOADING or COMPLETING one. If there is none, it is the
        // first QUEUED one, and otherwise it is null.
        UploadJob active = null;
        for (Object element : items) {
            UploadStatus status = ((UploadJob) element).status;
            if (status == UploadStatus.UPLOADING || status == UploadStatus.COMPLETING) {
                active = (UploadJob) element;
                break;
            }
        }

        if (active == null) {
            for (Object element : items) {
                if (((UploadJob) element).status == UploadStatus.QUEUED) {
                    active = (UploadJob) element;
                    break;
                }
            }
        }

        // The multiplication is done in long to avoid int overflow. For example, 250 of 1000 bytes
        // gives 25. A size of 0 gives 0, and with no active job the bar shows 100. The clamp keeps
        // overshooting byte counts within 0..100.
        int percent;
        if (active != null) {
            long size = active.size;
            if (size > 0L) {
                percent = MathUtils.clamp((int) (active.uploadedBytes * 100L / size), 0, 100);
            } else {
                percent = 0;
            }
        } else {
            percent = 100;
        }

        // With the title "{done} of {total}", 2 DONE jobs and 5 items, the title becomes "2 of 5".
        // The text fills {name} and {percent} only when a job is active, and is empty otherwise.
        String title = StringUtils.replace(
                StringUtils.replace((String) MapUtils.getValue(values, "title"), "{done}", String.valueOf(count)),
                "{total}", String.valueOf(total));

        String text;
        if (active != null) {
            text = StringUtils.replace(
                    StringUtils.replace((String) MapUtils.getValue(values, "text"), "{name}", active.name),
                    "{percent}", String.valueOf(percent));
        } else {
            text = "";
        }

        // Tapping cancel sends a broadcast to UploadCancelReceiver. FLAG_IMMUTABLE is required for
        // PendingIntents on API 31 and up, and FLAG_UPDATE_CURRENT lets rebuilds reuse request
        // code 0.
        PendingIntent cancelIntent = PendingIntent.getBroadcast(
                context,
                0,
                new Intent(context, UploadCancelReceiver.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        // The content intent reopens the package's launcher activity. If the package has none, it
        // is null and tapping the body does nothing.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent mainIntent;
        if (launchIntent != null) {
            mainIntent = PendingIntent.getActivity(
                    context,
                    0,
                    launchIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );
        } else {
            mainIntent = null;
        }

        ArrayList<NotificationAction> actions = new ArrayList<>();
        ArrayList persons = new ArrayList<>();
        ArrayList<NotificationAction> invisibleActions = new ArrayList<>();
        // This blank Notification mainly supplies default field values, mostly zero or null, that
        // the builder calls below copy. It also carries the when time, icon and flags set just
        // below it.
        Notification notification = new Notification();

        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        ArrayList<String> mPeople = new ArrayList<>();

        notification.icon = R.drawable.elravio_upload_notification;
        // Title and text are cut to 5120 characters, so a 6000-character title keeps only its
        // first 5120.
        CharSequence contentTitle = title.length() > 5120 ? title.subSequence(0, 5120) : title;
        CharSequence contentText = text.length() > 5120 ? text.subSequence(0, 5120) : text;

        // Ongoing keeps the notification from being swiped away, and only-alert-once stops each
        // progress rebuild from alerting again.
        notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_ONLY_ALERT_ONCE;

        Number colorValue = (Integer) ((Provider) countProvider).invoke();
        int color = colorValue != null ? colorValue.intValue() : 0;

        // The single visible action is cancel, labelled by the map's cancel entry and firing the
        // broadcast intent above.
        CharSequence cancelLabel = (CharSequence) MapUtils.getValue(values, "cancel");
        actions.add(new NotificationAction(cancelLabel, cancelIntent));
        Bundle publicExtras = new Bundle();
        Notification.Builder builder;

        if (Build.VERSION.SDK_INT >= 26) {
            builder = NotificationBuilderApi26.createBuilder(context);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setWhen(notification.when)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView)
                .setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(notification.defaults)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentInfo(null)
                .setContentIntent(mainIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setNumber(0)
                .setProgress(100, percent, false);

        builder.setLargeIcon((Icon) null);

        builder.setSubText(null)
                .setUsesChronometer(false)
                .setPriority(Notification.PRIORITY_DEFAULT);

        // Each action becomes a platform Notification.Action. Its IconCompat is turned into a
        // platform Icon according to its type, and the tint is applied afterwards.
        for (NotificationAction action1 : actions) {
            IconCompat icon = action1.icon;
            boolean allowGenerated = action1.allowGenerated;
            Bundle sourceExtras = action1.extras;
            Icon notificationIcon;
            resolveIcon:
            {
                if (icon != null) {
                    int type = icon.mType;
                    switch (type) {
                        // Type -1 already wraps a platform Icon, so it is used as it is, and the
                        // labelled break skips the tint steps below.
                        case -1:
                            notificationIcon = (Icon) icon.mObj1;
                            break resolveIcon;
                        case 1:
                            notificationIcon = Icon.createWithBitmap((Bitmap) icon.mObj1);
                            break;
                        case 2: {
                            String packageName;
                            if (type == -1) {
                                Object platformIcon = icon.mObj1;
                                if (Build.VERSION.SDK_INT >= 28) {
                                    packageName = IconApi28.getResPackage(platformIcon);
                                } else {
                                    try {
                                        packageName = (String) platformIcon.getClass().getMethod("getResPackage", null)
                                                .invoke(platformIcon, null);
                                    } catch (IllegalAccessException e) {
                                        Log.e("IconCompat", "Unable to get icon package", e);
                                        packageName = null;
                                    } catch (InvocationTargetException e) {
                                        Log.e("IconCompat", "Unable to get icon package", e);
                                        packageName = null;
                                    } catch (NoSuchMethodException e) {
                                        Log.e("IconCompat", "Unable to get icon package", e);
                                        packageName = null;
                                    }
                                }
                            } else {
                                if (type != 2) {
                                    ErrorReporter.reportWithValue("called getResPackage() on ", icon);
                                    return null;
                                }
                                // A non-empty stored package name wins. Otherwise the package is
                                // the part of the resource string before the first colon, so
                                // "com.example:drawable/icon" gives "com.example".
                                String storedPackage = icon.mString1;
                                packageName = storedPackage != null && !TextUtils.isEmpty(storedPackage)
                                        ? icon.mString1
                                        : ((String) icon.mObj1).split(":", -1)[0];
                            }
                            notificationIcon = Icon.createWithResource(packageName, icon.mInt1);
                            break;
                        }
                        case 3:
                            notificationIcon = Icon.createWithData((byte[]) icon.mObj1, icon.mInt1, icon.mInt2);
                            break;
                        case 4:
                            notificationIcon = Icon.createWithContentUri((String) icon.mObj1);
                            break;
                        case 5: {
                            if (Build.VERSION.SDK_INT >= 26) {
                                notificationIcon = NotificationBuilderApi26.createAdaptiveIcon((Bitmap) icon.mObj1);
                                break;
                            }
                            // Before API 26 the adaptive bitmap is drawn by hand. The output
                            // square is the shorter side times the fixed factor, so a 96 by 120
                            // source gives 64. The shader is shifted so that both centres meet,
                            // and a circle slightly smaller than half that size is painted.
                            Bitmap source = (Bitmap) icon.mObj1;
                            int size = (int) (Math.min(source.getWidth(), source.getHeight()) * 0.6666667F);
                            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                            float outerRadius = size * 0.5F;
                            paint.setColor(Color.BLACK);
                            Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                            Shader shader = new BitmapShader(source, tileMode, tileMode);
                            Matrix matrix = new Matrix();
                            matrix.setTranslate(-(source.getWidth() - size) / 2.0F, -(source.getHeight() - size) / 2.0F);
                            shader.setLocalMatrix(matrix);
                            paint.setShader(shader);
                            canvas.drawCircle(outerRadius, outerRadius, outerRadius * 0.9166667F, paint);
                            canvas.setBitmap(null);
                            notificationIcon = Icon.createWithBitmap(bitmap);
                            break;
                        }
                        case 6:
                            if (Build.VERSION.SDK_INT >= 30) {
                                notificationIcon = IconUriApi30.createWithAdaptiveBitmapContentUri(icon.getUri());
                                break;
                            }
                            // Below API 30 a content-URI adaptive icon cannot be resolved here.
                            // The failure helper is called, and if it returns, buildNotification
                            // returns null.
                            StateErrors.fail("Context is required to resolve the file uri of the icon: ", icon.getUri());
                            return null;
                        default:
                            ArgumentErrors.fail("Unknown type");
                            return null;
                    }

                    // The tint list and the tint mode are copied only when set; a mode equal to
                    // the compat default is left to the platform.
                    ColorStateList tint = icon.mTintList;
                    if (tint != null) {
                        notificationIcon.setTintList(tint);
                    }

                    PorterDuff.Mode tintMode = icon.mTintMode;
                    if (tintMode != IconCompat.DEFAULT_TINT_MODE) {
                        notificationIcon.setTintMode(tintMode);
                    }
                } else {
                    notificationIcon = null;
                }
            }

            Notification.Action.Builder builderCompat =
                    new Notification.Action.Builder(notificationIcon, action1.title, action1.actionIntent);
            Bundle actionExtras;
            // The extras are copied into a new Bundle, so the keys put below do not change the
            // action's own bundle.
            if (sourceExtras != null) {
                actionExtras = new Bundle(sourceExtras);
            } else {
                actionExtras = new Bundle();
            }
            actionExtras.putBoolean("android.support.allowGeneratedReplies", allowGenerated);
            builderCompat.setAllowGeneratedReplies(allowGenerated);
            actionExtras.putInt("android.support.action.semanticAction", 0);
            int sdk = Build.VERSION.SDK_INT;

            // Each setter is gated to the API level that added it, because calling it on an older
            // release would fail.
            if (sdk >= 28) {
                IconApi28.setSemanticAction(builderCompat);
            }

            if (sdk >= 29) {
                NotificationApi29.setContextual(builderCompat);
            }

            if (sdk >= 31) {
                NotificationApi31.setAuthenticationRequired(builderCompat);
            }

            actionExtras.putBoolean("android.support.action.showsUserInterface", action1.showsUserInterface);
            builderCompat.addExtras(actionExtras);
            builder.addAction(builderCompat.build());
        }
        builder.setShowWhen(true);
        builder.setLocalOnly(false);
        builder.setGroup(null);
        builder.setSortKey(null);
        builder.setGroupSummary(false);
        // The progress category marks this as an ongoing operation. Private visibility hides the
        // content on a secure lock screen, and the colour comes from countProvider.
        builder.setCategory("progress");
        builder.setColor(color);
        builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        builder.setPublicVersion(null);
        builder.setSound(notification.sound, notification.audioAttributes);

        List ungroupedPeople;
        // Below API 28, person URIs are merged ahead of the people list into one list; from 28 on,
        // only the people list is used. A non-empty persons list makes the helper throw on either
        // path.
        if (Build.VERSION.SDK_INT < 28) {
            ArrayList personUris = new ArrayList<>(persons.size());
            Iterator personIterator = persons.iterator();
            if (personIterator.hasNext()) {
                throw ConcurrentModifier.unexpectedElement(personIterator);
            }
            int expectedSize = mPeople.size() + personUris.size();
            MergedList merged = new MergedList(expectedSize);
            merged.addAll(personUris);
            merged.addAll(mPeople);
            ungroupedPeople = new ArrayList<>(merged);
        } else {
            ungroupedPeople = mPeople;
        }

        if (!ungroupedPeople.isEmpty()) {
            for (String uri : (List<String>) ungroupedPeople) {
                builder.addPerson(uri);
            }
        }

        Bundle cleanedExtras;
        // Invisible actions are stored under android.car.EXTENSIONS in a bundle keyed "0", "1" and
        // so on by index. When there are none, the builder's extras are set to null.
        if (invisibleActions.size() > 0) {
            cleanedExtras = new Bundle();
            Bundle carExtensions = cleanedExtras.getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }

            Bundle publicCarExtensions = new Bundle(carExtensions);
            Bundle invisibleActionBundle = new Bundle();

            for (int index = 0; index < invisibleActions.size(); index++) {
                String key = Integer.toString(index);
                NotificationAction invisibleAction = invisibleActions.get(index);
                Bundle actionBundle = new Bundle();
                IconCompat actionIcon = invisibleAction.icon;
                Bundle sourceExtras = invisibleAction.extras;
                actionBundle.putInt("icon", actionIcon != null ? actionIcon.getResId() : 0);
                actionBundle.putCharSequence("title", invisibleAction.title);
                actionBundle.putParcelable("actionIntent", invisibleAction.actionIntent);
                Bundle actionExtras2;
                if (sourceExtras != null) {
                    actionExtras2 = new Bundle(sourceExtras);
                } else {
                    actionExtras2 = new Bundle();
                }
                actionExtras2.putBoolean("android.support.allowGeneratedReplies", invisibleAction.allowGenerated);
                actionBundle.putBundle("extras", actionExtras2);
                actionBundle.putParcelableArray("remoteInputs", null);
                actionBundle.putBoolean("showsUserInterface", invisibleAction.showsUserInterface);
                actionBundle.putInt("semanticAction", 0);
                invisibleActionBundle.putBundle(key, actionBundle);
            }

            carExtensions.putBundle("invisible_actions", invisibleActionBundle);
            publicCarExtensions.putBundle("invisible_actions", invisibleActionBundle);
            cleanedExtras.putBundle("android.car.EXTENSIONS", carExtensions);
            publicExtras.putBundle("android.car.EXTENSIONS", publicCarExtensions);
        } else {
            cleanedExtras = null;
        }

        builder.setExtras(cleanedExtras);
        builder.setRemoteInputHistory((CharSequence[]) null);
        int sdkInt = Build.VERSION.SDK_INT;

        // On API 26 and up this block clears the badge, settings text, shortcut and timeout
        // values. Because the literal channel-id string is non-empty, it also drops
        // per-notification sound, lights and vibration, leaving them to the channel.
        if (sdkInt >= 26) {
            NotificationBuilderApi26.clearBadgeIconType(builder);
            NotificationBuilderApi26.clearSettingsText(builder);
            NotificationBuilderApi26.clearShortcutId(builder);
            NotificationBuilderApi26.clearTimeout(builder);
            NotificationBuilderApi26.setGroupAlertBehavior(builder, Notification.GROUP_ALERT_ALL);
            if (!TextUtils.isEmpty("elravio-uploads")) {
                builder.setSound(null)
                        .setDefaults(0)
                        .setLights(0, 0, 0)
                        .setVibrate(null);
            }
        }

        if (sdkInt >= 28) {
            Iterator personIterator = persons.iterator();
            if (personIterator.hasNext()) {
                throw ConcurrentModifier.unexpectedElement(personIterator);
            }
        }

        if (sdkInt >= 29) {
            NotificationApi29.setAllowSystemGeneratedContextualActions(builder);
            NotificationApi29.setBubbleMetadata(builder);
        }

        if (sdkInt >= 31) {
            NotificationApi31.setForegroundServiceBehavior(builder);
        }

        if (sdkInt >= 36) {
            NotificationApi36.setRequestPromotedOngoing(builder);
        }

        // Progress updates rebuild the notification repeatedly, so sound and vibration are removed
        // on every version.
        builder.setVibrate(null);
        builder.setSound(null);
        // The &= also clears the sound and vibrate bits in the blank notification's defaults, and
        // the masked value is what the builder receives.
        builder.setDefaults(notification.defaults &= ~(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));

        // TextUtils.isEmpty(null) is true, so the group is always "silent". Combined with
        // summary-only alerting on API 26 and up, this non-summary notification does not sound
        // when posted.
        if (sdkInt >= 26) {
            if (TextUtils.isEmpty(null)) {
                builder.setGroup("silent");
            }
            NotificationBuilderApi26.setGroupAlertBehavior(builder, Notification.GROUP_ALERT_SUMMARY);
        }

        Notification result;
        if (sdkInt >= 26) {
            result = builder.build();
        } else {
            result = builder.build();
            // Before API 26 the same silencing is applied by hand: a grouped notification that is
            // not a summary loses sound and vibration.
            if (result.getGroup() != null && (result.flags & Notification.FLAG_GROUP_SUMMARY) == 0) {
                result.sound = null;
                result.vibrate = null;
                result.defaults &= ~(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            }
        }
        return result;
    }

    public void refresh() {
        ((UploadManager) this.owner).refresh();
    }

    /**
     * Casts owner to UploadManager, which holds only when the second constructor was used; the
     * same holds for the other accessors.
     */
    public int getTotalCount() {
        return ((UploadManager) this.owner).backend.getTotalCount();
    }

    /**
     * The index must lie within the state values array, or an ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public int getItemState(int index) {
        return ((UploadState) ((UploadManager) this.owner).backend.state).values[index];
    }

    public int getCurrentCount() {
        return ((UploadManager) this.owner).backend.getCurrentCount();
    }

    /**
     * The method is synchronized, so two threads cannot both see the flag as false. The first call
     * queues the task to run after 1000 ms, and calls made while the flag is set add nothing.
     */
    public synchronized void scheduleUpdate() {
        if (!this.scheduled) {
            this.scheduled = true;
            ((ScheduledExecutor) this.scheduler).schedule((UpdateTask) this.task, 1000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * This constructor sets up the accessor side: the clock goes into countProvider, and the
     * update task is built around this controller.
     */
    public UploadNotificationController(UploadManager owner, UploadManager dataProvider, RealtimeSinceBootClock clock, ScheduledExecutor scheduler) {
        this.owner = owner;
        this.scheduled = false;
        this.task = new UpdateTask(4, this);
        this.dataProvider = dataProvider;
        this.countProvider = clock;
        this.scheduler = scheduler;
    }
}
