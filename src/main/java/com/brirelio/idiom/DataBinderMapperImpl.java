/*
 * Maps layout resource ids and view tags to binding objects for the data binding framework. A
 * layout id is first turned into a small local code through layoutCodes. The single-view
 * getDataBinder then switches on that code, checks the root view's tag string and builds the
 * binding class paired with that case. getLayoutId goes the other way, from tag to layout id
 * through LayoutIds, and convertBrIdToString reads BrNames. All three tables are filled once in
 * static initializers and are only read after that.
 */
package com.brirelio.idiom;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiom.databinding.AvatarLayoutBindingImpl;
import com.brirelio.idiom.databinding.CardGifLayoutBinding;
import com.brirelio.idiom.databinding.CountLayoutBinding;
import com.brirelio.idiom.databinding.DialogBinding;
import com.brirelio.idiom.databinding.GifItemBinding;
import com.brirelio.idiom.databinding.GifLoadingBindingImpl;
import com.brirelio.idiom.databinding.ImageLayoutBinding;
import com.brirelio.idiom.databinding.ImageViewLayoutBinding;
import com.brirelio.idiom.databinding.ItemIconLayoutBinding;
import com.brirelio.idiom.databinding.ItemOptionBindingImpl;
import com.brirelio.idiom.databinding.ItemStatusLayoutBinding;
import com.brirelio.idiom.databinding.MainPageBinding;
import com.brirelio.idiom.databinding.ProgressLayoutBinding;
import com.brirelio.idiom.databinding.QuizLayoutBindingImpl;
import com.brirelio.idiom.databinding.TextLayoutBinding;
import com.brirelio.idiom.databinding.TitleBarBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a key it lacks, and
   * getDataBinder treats 0 as an unknown layout. The sixteen codes run from 1 to 16 with no gaps,
   * and each one has a matching switch case.
   */
  private static final int LAYOUT_ACTIVITYBACKDOOR = 1;

  private static final int LAYOUT_DIALOGADEND = 2;

  private static final int LAYOUT_DIALOGANSWERERROR = 3;

  private static final int LAYOUT_DIALOGANSWERRIGHT = 4;

  private static final int LAYOUT_DIALOGCASHOUTARRIVEL = 5;

  private static final int LAYOUT_DIALOGEXAM = 6;

  private static final int LAYOUT_DIALOGEXAMEND = 7;

  private static final int LAYOUT_DIALOGEXAMING = 8;

  private static final int LAYOUT_DIALOGQUICKLYANSWER = 9;

  private static final int LAYOUT_DIALOGQUICKLYANSWEREND = 10;

  private static final int LAYOUT_DIALOGTASKALLCOMPLETE = 11;

  private static final int LAYOUT_DIALOGTASKRECEIVE = 12;

  private static final int LAYOUT_DIALOGTIPS = 13;

  private static final int LAYOUT_DIALOGUSERINFO = 14;

  private static final int LAYOUT_DIALOGWELCOME = 15;

  private static final int LAYOUT_ITEMTASK = 16;

  /**
   * Keys are R.layout ids and values are the local codes above. Adding a layout takes a new
   * constant, a put here, a switch case in getDataBinder and a LayoutIds entry, because the tables
   * are kept in step only by hand.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(16);

  static {
    layoutCodes.put(com.brirelio.idiom.R.layout.activity_backdoor, LAYOUT_ACTIVITYBACKDOOR);
    layoutCodes.put(com.brirelio.idiom.R.layout.dialog_ad_end, LAYOUT_DIALOGADEND);
    layoutCodes.put(com.brirelio.idiom.R.layout.dialog_answer_error, LAYOUT_DIALOGANSWERERROR);
    layoutCodes.put(com.brirelio.idiom.R.layout.dialog_answer_right, LAYOUT_DIALOGANSWERRIGHT);
    layoutCodes.put(com.brirelio.idiom.R.layout.dialog_cashout_arrivel, LAYOUT_DIALOGCASHOUTARRIVEL);
    layoutCodes.put(com.brirelio.idiom.R.layout.dialog_exam, LAYOUT_DIALOGEXAM);
    layoutCodes.put(com.brirelio.idiom.R.layout.dialog_exam_end, LAYOUT_DIALOGEXAMEND);
    layoutCodes.put(com.brirelio.idiom.R.layout.dialog_exam_ing, LAYOUT_DIALOGEXAMING);
    layoutCodes.put(com.brirelio.idiom.R.layout.dialog_quickly_answer, LAYOUT_DIALOGQUICKLYANSWER);
    layoutCodes.put(com.brirelio.idiom.R.layout.dialog_quickly_answer_end, LAYOUT_DIALOGQUICKLYANSWEREND);
    layoutCodes.put(com.brirelio.idiom.R.layout.dialog_task_all_complete, LAYOUT_DIALOGTASKALLCOMPLETE);
    layoutCodes.put(com.brirelio.idiom.R.layout.dialog_task_receive, LAYOUT_DIALOGTASKRECEIVE);
    layoutCodes.put(com.brirelio.idiom.R.layout.dialog_tips, LAYOUT_DIALOGTIPS);
    layoutCodes.put(com.brirelio.idiom.R.layout.dialog_userinfo, LAYOUT_DIALOGUSERINFO);
    layoutCodes.put(com.brirelio.idiom.R.layout.dialog_welcome, LAYOUT_DIALOGWELCOME);
    layoutCodes.put(com.brirelio.idiom.R.layout.item_task, LAYOUT_ITEMTASK);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a one-element list holding a new mapper from the androidx base adapters library, so
    // callers get that dependency next to this mapper. The capacity of 1 matches the single add.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpBrName;
    // SparseArray.get yields null for an id with no entry. Only id 0 is registered, giving "_all",
    // so any other id returns null.
    tmpBrName = BrNames.brNames.get(localId);
    return tmpBrName;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Worked example: layoutId R.layout.dialog_tips gives code 13 and reaches the dialog_tips
    // case. A layout id missing from layoutCodes gives 0, skips the whole block and returns null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. A known layout whose root view has no tag throws
      // rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBACKDOOR: {
          // Each case needs the exact tag "layout/<name>_0". equals is called on the literal, so a
          // tag of any other type or text fails the match and reaches the
          // IllegalArgumentException.
          if("layout/activity_backdoor_0".equals(tag)) {
            return new QuizLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_backdoor is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADEND: {
          if("layout/dialog_ad_end_0".equals(tag)) {
            return new GifLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ad_end is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGANSWERERROR: {
          if("layout/dialog_answer_error_0".equals(tag)) {
            return new ImageLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_answer_error is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGANSWERRIGHT: {
          if("layout/dialog_answer_right_0".equals(tag)) {
            return new CardGifLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_answer_right is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCASHOUTARRIVEL: {
          if("layout/dialog_cashout_arrivel_0".equals(tag)) {
            return new ImageViewLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cashout_arrivel is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXAM: {
          if("layout/dialog_exam_0".equals(tag)) {
            return new ProgressLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exam is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXAMEND: {
          if("layout/dialog_exam_end_0".equals(tag)) {
            return new ItemIconLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exam_end is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXAMING: {
          if("layout/dialog_exam_ing_0".equals(tag)) {
            return new ItemStatusLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exam_ing is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGQUICKLYANSWER: {
          if("layout/dialog_quickly_answer_0".equals(tag)) {
            return new CountLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_quickly_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGQUICKLYANSWEREND: {
          if("layout/dialog_quickly_answer_end_0".equals(tag)) {
            return new TitleBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_quickly_answer_end is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTASKALLCOMPLETE: {
          if("layout/dialog_task_all_complete_0".equals(tag)) {
            return new GifItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_task_all_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTASKRECEIVE: {
          if("layout/dialog_task_receive_0".equals(tag)) {
            return new MainPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_task_receive is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTIPS: {
          if("layout/dialog_tips_0".equals(tag)) {
            return new DialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSERINFO: {
          if("layout/dialog_userinfo_0".equals(tag)) {
            return new AvatarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_userinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWELCOME: {
          if("layout/dialog_welcome_0".equals(tag)) {
            return new ItemOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASK: {
          if("layout/item_task_0".equals(tag)) {
            return new TextLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id has no local code, since every case from 1 to 16 either
    // returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout only the first view's tag is checked, and a missing tag throws. Every
    // path that does not throw returns null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag, so callers read 0 as no layout.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/dialog_tips_0" gives R.layout.dialog_tips. The null check guards the
    // unboxing of the Integer.
    Integer tmpCode = LayoutIds.layoutIdsByTag.get(tag);
    return tmpCode == null ? 0 : tmpCode;
  }

  /**
   * The table sits in a nested class, so its static block runs when convertBrIdToString first
   * reads it and not when the mapper loads.
   */
  private static class BrNames {
    static final SparseArray<String> brNames = new SparseArray<String>(1);
    static {
      brNames.put(0, "_all");
    }
  }

  /**
   * Holds the same sixteen tags that getDataBinder checks, each paired with its layout id, so it
   * is the inverse of the tag checks. It is built when getLayoutId first uses it, with an initial
   * capacity of 16.
   */
  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(16);
    static {
      layoutIdsByTag.put("layout/activity_backdoor_0", com.brirelio.idiom.R.layout.activity_backdoor);
      layoutIdsByTag.put("layout/dialog_ad_end_0", com.brirelio.idiom.R.layout.dialog_ad_end);
      layoutIdsByTag.put("layout/dialog_answer_error_0", com.brirelio.idiom.R.layout.dialog_answer_error);
      layoutIdsByTag.put("layout/dialog_answer_right_0", com.brirelio.idiom.R.layout.dialog_answer_right);
      layoutIdsByTag.put("layout/dialog_cashout_arrivel_0", com.brirelio.idiom.R.layout.dialog_cashout_arrivel);
      layoutIdsByTag.put("layout/dialog_exam_0", com.brirelio.idiom.R.layout.dialog_exam);
      layoutIdsByTag.put("layout/dialog_exam_end_0", com.brirelio.idiom.R.layout.dialog_exam_end);
      layoutIdsByTag.put("layout/dialog_exam_ing_0", com.brirelio.idiom.R.layout.dialog_exam_ing);
      layoutIdsByTag.put("layout/dialog_quickly_answer_0", com.brirelio.idiom.R.layout.dialog_quickly_answer);
      layoutIdsByTag.put("layout/dialog_quickly_answer_end_0", com.brirelio.idiom.R.layout.dialog_quickly_answer_end);
      layoutIdsByTag.put("layout/dialog_task_all_complete_0", com.brirelio.idiom.R.layout.dialog_task_all_complete);
      layoutIdsByTag.put("layout/dialog_task_receive_0", com.brirelio.idiom.R.layout.dialog_task_receive);
      layoutIdsByTag.put("layout/dialog_tips_0", com.brirelio.idiom.R.layout.dialog_tips);
      layoutIdsByTag.put("layout/dialog_userinfo_0", com.brirelio.idiom.R.layout.dialog_userinfo);
      layoutIdsByTag.put("layout/dialog_welcome_0", com.brirelio.idiom.R.layout.dialog_welcome);
      layoutIdsByTag.put("layout/item_task_0", com.brirelio.idiom.R.layout.item_task);
    }
  }
}
