package diagnostics

/** Uploads saved reports; [crashguard.Guard] keys the upload result's switch by this class. */
object ReportUploader
