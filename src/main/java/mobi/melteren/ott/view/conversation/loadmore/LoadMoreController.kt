package mobi.melteren.ott.view.conversation.loadmore

/**
 * Paging state of a conversation list: how many rows are loaded and whether a further page is
 * still loading.
 */
class LoadMoreController {
    var totalCount = 0
    var isLoading = false
}
