/*
 * Callback that receives the title of a long-pressed recent search row.
 */
package mobi.melteren.ott.view.search;

interface SearchItemLongClickListener {

    void onItemLongClick(String title);
}
