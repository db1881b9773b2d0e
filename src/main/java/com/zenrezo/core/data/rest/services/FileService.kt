/*
 * Downloads a raw file body from any address and uploads a multipart file along with a restricted
 * flag.
 */
package com.zenrezo.core.data.rest.services

import com.zenrezo.core.data.rest.responses.file.FileResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface FileService {

    /** fileUrl is the full address, or a path resolved against the base URL. */
    @GET
    suspend fun downloadImage(@Url fileUrl: String): ResponseBody

    /**
     * The unnamed part takes its field name and file name from the MultipartBody.Part itself.
     */
    @Multipart
    @POST("/v1/files")
    suspend fun uploadFile(@Part file: MultipartBody.Part, @Part("restricted") restricted: Int): FileResponse
}
