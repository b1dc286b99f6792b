/*
 * Turns a map of string parameters that describe a received file into a stored transfer row, and
 * exposes that row's id. The constructor maps FILE_TYPE to a FileType and picks a CacheManager
 * path for that type. It then fills a TransferRequest and copies its fields through the
 * TransferItem builder into TransferRepository. When the file or its preview is already on disk,
 * the matching row state is then set to FINISHED. buildFileName and toLocalName derive the local
 * names from the file id.
 */
package mobi.melteren.ott.logic.jobs.files;

import android.net.Uri;

import java.io.File;
import java.util.Map;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.logic.CacheManager;
import mobi.melteren.ott.provider.enums.AudioState;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.FileType;
import mobi.melteren.ott.provider.file.TransferItem;
import mobi.melteren.ott.provider.file.TransferItem.TransferItemBuilder;
import mobi.melteren.ott.provider.file.TransferRepository;
import mobi.melteren.ott.provider.file.TransferRequest;

public final class FileRecordCreator {

    /**
     * This is the constructor's only output. It stays 0 when the type is unknown, because nothing
     * is stored in that case.
     */
    public long rowId;

    /**
     * All work happens here, repository writes included. FILE_TYPE and FILE_SIZE must always be
     * present, and push-to-talk and video also need their duration key. FILE_URL is needed when
     * FILE_ID is absent or empty, and FILE_NAME when the id has no dot.
     */
    public FileRecordCreator(Map<String, String> params) {
        FileType fileType;
        String FILE_TYPE = "FILE_TYPE";
        // A switch on a String throws NullPointerException when FILE_TYPE is absent, so only
        // present but unknown values reach default.
        switch (params.get(FILE_TYPE)) {
            case "FILE_TYPE_IMAGE":
                fileType = FileType.IMAGE;
                break;
            case "FILE_TYPE_GIF":
                fileType = FileType.GIF;
                break;
            case "FILE_TYPE_PUSH_TO_TALK":
                fileType = FileType.PUSH_TO_TALK;
                break;
            case "FILE_TYPE_VIDEO":
                fileType = FileType.VIDEO;
                break;
            case "FILE_TYPE_OTHER":
                fileType = FileType.OTHER;
                break;
            default:
                Logger.error("Undefined file type");
                return;
        }
        String originalFileName = params.get("FILE_NAME");
        String fileDownloadUrl = params.get("FILE_URL");
        String FILE_ID = "FILE_ID";
        String fileId = params.get(FILE_ID);
        if (fileId == null || fileId.isEmpty()) {
            fileId = fileDownloadUrl.split("/")[4];
        }
        int width = 0;
        int height = 0;
        int duration = 0;
        // stays 2 unless a video carries the "HS" flag
        int hs = 2;
        TransferRequest transferRequest;
        // Image and GIF take the same steps and use the image cache path. They pass -1 where video
        // passes its duration, and -1 as the last argument, where the other types pass 0.
        if (fileType == FileType.IMAGE) {
            String FILE_IMAGE_WIDTH = "FILE_IMAGE_WIDTH";

            String FILE_IMAGE_HEIGHT = "FILE_IMAGE_HEIGHT";
            String FILE_SIZE = "FILE_SIZE";
            // The full file keeps the original extension through buildFileName, while the
            // thumbnail is named from the sanitised id alone.
            String fileLocalUrl = CacheManager.getInstance().getImageFilePath(buildFileName(fileId, originalFileName));
            String localPreviewUrl = CacheManager.getInstance().getThumbnailFilePath(toLocalName(fileId));
            int fileWidth = 0;
            int fileHeight = 0;
            // These keys are optional: an absent one leaves 0, but a non-numeric value throws
            // NumberFormatException.
            if (params.containsKey(FILE_IMAGE_WIDTH))
                fileWidth = Integer.parseInt(params.get(FILE_IMAGE_WIDTH));
            if (params.containsKey(FILE_IMAGE_HEIGHT))
                fileHeight = Integer.parseInt(params.get(FILE_IMAGE_HEIGHT));
            transferRequest = new TransferRequest(
                    Uri.fromFile(new File(fileLocalUrl)),
                    fileDownloadUrl,
                    fileId,
                    fileType,
                    originalFileName,
                    Long.parseLong(params.get(FILE_SIZE)),
                    Uri.fromFile(new File(localPreviewUrl)),
                    params.get("FILE_THUMBNAIL_URL"),
                    -1,
                    DownloadState.NOT_STARTED,
                    DownloadState.NOT_STARTED,
                    AudioState.STOP,
                    -1);
            width = fileWidth;
            height = fileHeight;

        } else if (fileType == FileType.GIF) {
            String FILE_IMAGE_WIDTH = "FILE_IMAGE_WIDTH";
            String FILE_IMAGE_HEIGHT = "FILE_IMAGE_HEIGHT";
            String FILE_SIZE = "FILE_SIZE";

            String fileLocalUrl = CacheManager.getInstance().getImageFilePath(buildFileName(fileId, originalFileName));
            String localPreviewUrl = CacheManager.getInstance().getThumbnailFilePath(toLocalName(fileId));
            int fileWidth = 0;
            int fileHeight = 0;
            if (params.containsKey(FILE_IMAGE_WIDTH))
                fileWidth = Integer.parseInt(params.get(FILE_IMAGE_WIDTH));
            if (params.containsKey(FILE_IMAGE_HEIGHT))
                fileHeight = Integer.parseInt(params.get(FILE_IMAGE_HEIGHT));
            transferRequest = new TransferRequest(
                    Uri.fromFile(new File(fileLocalUrl)),
                    fileDownloadUrl,
                    fileId,
                    fileType,
                    originalFileName,
                    Long.parseLong(params.get(FILE_SIZE)),
                    Uri.fromFile(new File(localPreviewUrl)),
                    params.get("FILE_THUMBNAIL_URL"),
                    -1,
                    DownloadState.NOT_STARTED,
                    DownloadState.NOT_STARTED,
                    AudioState.STOP,
                    -1);
            width = fileWidth;
            height = fileHeight;
        } else if (fileType == FileType.PUSH_TO_TALK) {
            int PUSH_TO_TALK_DURATION;
            String FILE_SIZE = "FILE_SIZE";
            String FILE_TYPE_PUSH_TO_TALK_DURATION = "FILE_TYPE_PUSH_TO_TALK_DURATION";

            String fileLocalUrl = CacheManager.getInstance().getVoiceFilePath(buildFileName(fileId, originalFileName));

            File sourceFile = new File(fileLocalUrl);
            PUSH_TO_TALK_DURATION = Integer.parseInt(params.get(FILE_TYPE_PUSH_TO_TALK_DURATION));
            transferRequest = new TransferRequest(
                    Uri.fromFile(sourceFile),
                    fileDownloadUrl,
                    fileId,
                    fileType,
                    originalFileName,
                    Long.parseLong(params.get(FILE_SIZE)),
                    null,
                    null,
                    PUSH_TO_TALK_DURATION,
                    DownloadState.NOT_STARTED,
                    DownloadState.NOT_STARTED,
                    AudioState.STOP,
                    0);
            width = 0;
            height = 0;
        } else if (fileType == FileType.VIDEO) {
            String FILE_IMAGE_WIDTH = "FILE_IMAGE_WIDTH";
            String FILE_IMAGE_HEIGHT = "FILE_IMAGE_HEIGHT";
            String FILE_VIDEO_DURATION = "FILE_TYPE_VIDEO_DURATION";
            String FILE_SIZE = "FILE_SIZE";

            int fileWidth = 0;
            int fileHeight = 0;
            String fileLocalUrl = CacheManager.getInstance().getVideoFilePath(buildFileName(fileId, originalFileName));
            String localPreviewUrl = CacheManager.getInstance().getThumbnailFilePath(toLocalName(fileId));

            if (params.containsKey(FILE_IMAGE_WIDTH))
                fileWidth = Integer.parseInt(params.get(FILE_IMAGE_WIDTH));
            if (params.containsKey(FILE_IMAGE_HEIGHT))
                fileHeight = Integer.parseInt(params.get(FILE_IMAGE_HEIGHT));
            // Only the exact string "1" gives 1; any other value, such as "true" or "01", gives 0.
            if (params.containsKey("HS"))
                hs = (params.get("HS").equals("1")) ? 1 : 0;
            duration = Integer.parseInt(params.get(FILE_VIDEO_DURATION));
            transferRequest = new TransferRequest(
                    Uri.fromFile(new File(fileLocalUrl)),
                    fileDownloadUrl,
                    fileId,
                    fileType,
                    originalFileName,
                    Long.parseLong(params.get(FILE_SIZE)),
                    Uri.fromFile(new File(localPreviewUrl)),
                    params.get("FILE_THUMBNAIL_URL"),
                    duration,
                    DownloadState.NOT_STARTED,
                    DownloadState.NOT_STARTED,
                    AudioState.STOP,
                    0);
            width = fileWidth;
            height = fileHeight;
        } else { //fileType == FileType.OTHER
            // Other files use their own cache path, no preview and -1 in the duration slot, so
            // width, height and hs keep 0, 0 and 2.
            String FILE_SIZE = "FILE_SIZE";
            String fileLocalUrl = CacheManager.getInstance().getOtherFilePath(buildFileName(fileId, originalFileName));
            File sourceFile = new File(fileLocalUrl);
            transferRequest = new TransferRequest(
                    Uri.fromFile(sourceFile),
                    fileDownloadUrl,
                    fileId,
                    fileType,
                    originalFileName,
                    Long.parseLong(params.get(FILE_SIZE)),
                    null,
                    null,
                    -1,
                    DownloadState.NOT_STARTED,
                    DownloadState.NOT_STARTED,
                    AudioState.STOP,
                    0);
        }

        // All types meet here: width, height and hs come from the locals set above, and the rest
        // comes from the request.
        final TransferItemBuilder transferItemBuilder = new TransferItemBuilder()
                .setLocalUri(transferRequest.sourceUri.toString())
                .setFileName(transferRequest.caption);
        String thumbnailUrl = transferRequest.remoteUrl;
        if (thumbnailUrl != null) {
            transferItemBuilder.transferItem.threadId = thumbnailUrl;
        }
        transferItemBuilder.transferItem.cacheKey = transferRequest.fileName;
        final TransferItem transferItem = transferItemBuilder
                .setRemoteUrl(transferRequest.mimeType)
                .setFileSize(transferRequest.fileSize)
                .setFileType(transferRequest.fileType)
                .setPreviewUri(transferRequest.previewUri)
                .setPriority(transferRequest.priority)
                .setDownloadState(transferRequest.downloadState)
                .setUploadState(transferRequest.uploadState)
                .setAudioState(transferRequest.audioState)
                .setPlaybackPosition(transferRequest.playbackPosition)
                .setWidth(width)
                .setHeight(height)
                .setMaxRetries(hs)
                .build();

        // The state updates below need this id, so they must stay after the repository call.
        rowId = TransferRepository.getInstance().getOrInsert(transferItem);

        final Uri sourceUri = transferRequest.sourceUri;
        final Uri previewUri = transferRequest.previewUri;

        // A file already at the cache path sets the row's download state to FINISHED; otherwise
        // the repository's state stands. Only image, GIF and video have a preview URI, so only
        // they can reach the second check, which sets the upload state.
        if (sourceUri != null && ((new File(sourceUri.getPath())).exists())) {
            TransferRepository.getInstance().updateDownloadState(rowId, DownloadState.FINISHED);
        }
        if (previewUri != null && ((new File(previewUri.getPath())).exists())) {
            TransferRepository.getInstance().updateUploadState(rowId, DownloadState.FINISHED);

        }
    }

    /**
     * Appends the original extension only when the id has none. Id abc123 with name photo.v2.jpg
     * gives abc123.jpg, while id abc.png stays abc.png. When the id contains a dot the name is
     * never read, so a null name only throws for ids without a dot.
     */
    private static String buildFileName(String fileId, String origanlFileName) {
        if (!fileId.contains(".") && origanlFileName.contains("."))
            return toLocalName(fileId + origanlFileName.substring(origanlFileName.lastIndexOf("."), origanlFileName.length()));
        else
            return toLocalName(fileId);
    }

    /**
     * Makes any string a single path segment. Both slash kinds become '_', so a/b gives a_b, and a
     * bare . or .. becomes _, while a_.._b is kept as it is.
     */
    private static String toLocalName(String name) {
        String local = name.replace('/', '_').replace('\\', '_');
        return (local.equals("..") || local.equals(".")) ? "_" : local;
    }
}
