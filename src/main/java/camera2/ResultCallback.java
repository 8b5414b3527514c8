package camera2;

public interface ResultCallback {

    /**
     * Receives each ProcessingRequest PreviewUseCase creates while a callback is set.
     */
    void onResult(ProcessingRequest provider);

}
