// Stand-in for net.gotev:uploadservice 4.x (not served here): the callbacks of RequestObserver,
// all on the main thread.
package net.gotev.uploadservice.observer.request

import android.content.Context
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse

interface RequestObserverDelegate {

    fun onProgress(context: Context, uploadInfo: UploadInfo)

    fun onSuccess(context: Context, uploadInfo: UploadInfo, serverResponse: ServerResponse)

    fun onError(context: Context, uploadInfo: UploadInfo, exception: Throwable)

    // After onSuccess or onError.
    fun onCompleted(context: Context, uploadInfo: UploadInfo)

    // Only for a request an observer subscribed to; nothing here subscribes, so never called.
    fun onCompletedWhileNotObserving()
}
