package recycler

import androidx.recyclerview.widget.RecyclerView

/** The last scroll state handed on for each listener key. */
val scrollStates = mutableMapOf<Int, Int>()

/** Records the list's new scroll state under the key of the listener that saw it change. */
fun handleScrollStateChange(recyclerView: RecyclerView, key: Int, listener: RecyclerView.OnScrollListener) {
  scrollStates[key] = recyclerView.scrollState
}
