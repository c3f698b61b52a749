/*
 * Connects the views of a MineActivity layout to the activity's fields and its click handler, and
 * clears those fields again. bind finds each view by resource id in source through the Finder,
 * casts it to the field's declared type and stores it on the target. For the views tied to
 * viewClick it also sets a debouncing listener that passes the clicked view on. unbind nulls the
 * same fields, so the target no longer references those views. bind must run before the activity
 * reads any of these fields.
 */
package com.belroria.unixue.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;

/**
 * The type parameter lets this binder serve MineActivity or any subclass, because every access
 * goes through target.
 */
public class MineActivity$$ViewBinder<T extends MineActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error when an id is not found in source; the last argument is
   * the description that error uses, naming the field and/or method bound to the id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener acts on the view handed to it at click
    // time, so reassigning this variable later does not change what an earlier listener forwards.
    View view;
    view = finder.findRequiredView(source, R.id.tv_fra_mine_txt, "field 'tvFraMineTxt'");
    target.tvFraMineTxt = finder.castView(view, R.id.tv_fra_mine_txt, "field 'tvFraMineTxt'");
    // The description names both the field and the method, so a missing view reports both
    // bindings.
    view = finder.findRequiredView(source, R.id.tv_fra_mail, "field 'tv_fra_mail' and method 'viewClick'");
    target.tv_fra_mail = finder.castView(view, R.id.tv_fra_mail, "field 'tv_fra_mail'");
    // DebouncingOnClickListener shares one enabled flag across all its instances: after a click,
    // further clicks on any such view are ignored until the re-enable posted to the view's queue
    // runs, so a quick double tap calls viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Forwards the clicked view; viewClick tells the sources apart by its id.
        target.viewClick(p0);
      }
    });
    // Bound as a field only, with no click listener.
    view = finder.findRequiredView(source, R.id.tv_fra_mine_new, "field 'tvFraMineNew'");
    target.tvFraMineNew = finder.castView(view, R.id.tv_fra_mine_new, "field 'tvFraMineNew'");
    view = finder.findRequiredView(source, R.id.ll_mine_wallet, "field 'll_mine_wallet' and method 'viewClick'");
    target.ll_mine_wallet = finder.castView(view, R.id.ll_mine_wallet, "field 'll_mine_wallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_safe, "field 'llMineSafe' and method 'viewClick'");
    target.llMineSafe = finder.castView(view, R.id.ll_mine_safe, "field 'llMineSafe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_opinion, "field 'llMineOpinion' and method 'viewClick'");
    target.llMineOpinion = finder.castView(view, R.id.ll_mine_opinion, "field 'llMineOpinion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_share, "field 'llMineShare' and method 'viewClick'");
    target.llMineShare = finder.castView(view, R.id.ll_mine_share, "field 'llMineShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_about, "field 'llMineAbout' and method 'viewClick'");
    target.llMineAbout = finder.castView(view, R.id.ll_mine_about, "field 'llMineAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewClick(p0);
      }
    });
    // iv_mine, tv_nick and tv_address are display-only and get no listener.
    view = finder.findRequiredView(source, R.id.iv_mine, "field 'iv_mine'");
    target.iv_mine = finder.castView(view, R.id.iv_mine, "field 'iv_mine'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
    target.tv_nick = finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.ll_order, "field 'll_order' and method 'viewClick'");
    target.ll_order = finder.castView(view, R.id.ll_order, "field 'll_order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fav, "field 'll_fav' and method 'viewClick'");
    target.ll_fav = finder.castView(view, R.id.ll_fav, "field 'll_fav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_course, "field 'll_course' and method 'viewClick'");
    target.ll_course = finder.castView(view, R.id.ll_course, "field 'll_course'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewClick(p0);
      }
    });
    // tv_balance is bound as a field only.
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    // ll_mine has a click binding but no field, so nothing is stored on target and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_mine, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind stored; the click listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvFraMineTxt = null;
    target.tv_fra_mail = null;
    target.tvFraMineNew = null;
    target.ll_mine_wallet = null;
    target.llMineSafe = null;
    target.llMineOpinion = null;
    target.llMineShare = null;
    target.llMineAbout = null;
    target.iv_mine = null;
    target.tv_nick = null;
    target.tv_address = null;
    target.ll_order = null;
    target.ll_fav = null;
    target.ll_course = null;
    target.tv_balance = null;
  }
}
