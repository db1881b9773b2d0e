/*
 * Downloads an image through FileService and saves its bytes under imagePath, naming the file
 * after the last segment of the URL path without its extension, then returns that file's absolute
 * path. uploadImage goes the other way: it wraps a local file as a JPEG multipart part and sends
 * it through the same service.
 */
package com.zenrezo.core.data.rest.datasources.file

import com.zenrezo.core.data.rest.responses.file.FileResponse
import com.zenrezo.core.data.rest.services.FileService
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.net.URISyntaxException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class FileNetworkDataSource(
    val fileService: FileService,
    private val imagePath: String
) {

    suspend fun downloadImage(url: String): String {
        val responseBody = fileService.downloadImage(url)
        val `is`: InputStream = responseBody.byteStream()
        var file: File? = null
        try {
            val uri = URI(url)
            var filename: String = uri.path
            filename = filename.substring(filename.lastIndexOf('/') + 1)
            if (filename.contains(".")) {
                // Only the text after the last dot is removed, so "photo.png" becomes "photo" and
                // "a.b.c" becomes "a.b".
                filename = filename.substring(0, filename.lastIndexOf('.'))
            }
            file = File(imagePath, filename)

            val buffer = ByteArray(4096)
            val fos = FileOutputStream(file)
            var count = 0
            // read returns -1 at the end of the stream; otherwise count is the number of bytes
            // just read, and only that many are written.
            while ((`is`.read(buffer).also { count = it }) != -1) {
                fos.write(buffer, 0, count)
            }
            fos.flush()

        } catch (e: URISyntaxException) {
            e.printStackTrace()
            // The exception is rethrown after logging, so the caller still sees the failure.
            throw e
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
        // file is always set once the try block finishes, because both catch blocks rethrow.
        return file!!.absolutePath
    }

    suspend fun uploadImage(file: File): FileResponse {
        val requestFile: RequestBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull())

        // The form field is named "file" and the part always carries the filename "image.jpg",
        // whatever the local file is called.
        val body: MultipartBody.Part = MultipartBody.Part.createFormData("file", "image.jpg", requestFile)
        return fileService.uploadFile(body, 1)
    }

}
