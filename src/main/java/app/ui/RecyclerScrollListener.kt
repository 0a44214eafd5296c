/*
 * Forwards every RecyclerView scroll state change to handleScrollStateChange, passing the view,
 * the key given at construction, and this listener.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView
import recycler.handleScrollStateChange

class RecyclerScrollListener internal constructor(private val key: Int) : RecyclerView.OnScrollListener() {
  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    super.onScrollStateChanged(recyclerView, newState)
    handleScrollStateChange(recyclerView, key, this)
  }
}
