package upload

/**
 * One file upload, handed back with its outcome.
 */
class UploadRequest
