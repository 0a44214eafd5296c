package app.ui

import android.view.View
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign

/**
 * Manages disposable subscriptions of a view, bound to the view's lifecycle.
 * Subscriptions added are created once the view is attached and cleared when it is detached.
 */
private class ViewDisposer : View.OnAttachStateChangeListener {
  val disposables = CompositeDisposable()
  private val disposableFactory by lazy { mutableListOf<() -> Disposable>() }

  override fun onViewAttachedToWindow(v: View) {
    // Each factory runs only on the first attach after it is added, and the list is then emptied,
    // so a later re-attach recreates nothing.
    disposableFactory
        .apply { forEach { factory -> disposables += factory() } }
        .clear()
  }

  override fun onViewDetachedFromWindow(v: View) {
    // clear() disposes every subscription but keeps the composite usable for later additions.
    disposables.clear()
  }

  fun addDisposable(disposable: () -> Disposable) {
    disposableFactory.add(disposable)
  }
}
