/*
 * Checks under Robolectric that the generated R class for this package matches the packaged
 * resources. Each field must resolve to its own named resource and load by its type, every id must
 * appear in some inflated layout, and the download notification layout must work through
 * RemoteViews. All tests read R fields by reflection as static ints through the application's
 * Resources, and no test relies on another's order.
 */
package com.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 34)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RTest {
  /**
   * JUnit makes a new instance per test, so each test gets the application that is current when it
   * starts.
   */
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources resources = context.getResources();

  @Test
  public void everyFieldNamesAPackagedResourceThatLoads() throws Exception {
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        // Static fields are read with a null target. The name check catches an id that points at
        // another package or resource type.
        int id = field.getInt(null);
        String name = type.getSimpleName() + "/" + field.getName();
        assertEquals("com.umeng:" + name, resources.getResourceName(id));
        // Types with no case, such as id, get only the name check. Colors are just loaded, since
        // getColor throws when the resource is missing.
        switch (type.getSimpleName()) {
          case "string": assertFalse(name, resources.getString(id).isEmpty()); break;
          case "color": resources.getColor(id, null); break;
          case "drawable": assertNotNull(name, resources.getDrawable(id, null)); break;
          case "anim": assertNotNull(name, AnimationUtils.loadAnimation(context, id)); break;
          case "layout": assertNotNull(name, LayoutInflater.from(context).inflate(id, null)); break;
        }
      }
    }
  }

  @Test
  public void everyIdIsAViewInALayout() throws Exception {
    List<View> layouts = new ArrayList<>();
    for (Field field : R.layout.class.getFields()) {
      // Each layout is inflated with no parent, so an id counts only if it is in that layout's own
      // view tree.
      layouts.add(LayoutInflater.from(context).inflate(field.getInt(null), null));
    }
    for (Field field : R.id.class.getFields()) {
      int id = field.getInt(null);
      assertTrue(field.getName(), layouts.stream().anyMatch(layout -> layout.findViewById(id) != null));
    }
  }

  @Test
  public void downloadNotificationAppliesThroughRemoteViews() {
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.umeng_common_download_notification);
    // Max 100 and progress 40, not indeterminate. Applying the views must carry the 40 into the
    // inflated ProgressBar.
    views.setProgressBar(R.id.umeng_common_progress_bar, 100, 40, false);
    View notification = views.apply(context, new FrameLayout(context));
    assertEquals(40, ((ProgressBar) notification.findViewById(R.id.umeng_common_progress_bar)).getProgress());
  }
}
