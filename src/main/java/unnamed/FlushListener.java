package unnamed;

/**
 * Told when EventFlusher has finished a flush.
 */
public interface FlushListener {
    /**
     * Called on the main thread after each flush, sent, failed or empty.
     */
    void onCompletedFlush();
}
