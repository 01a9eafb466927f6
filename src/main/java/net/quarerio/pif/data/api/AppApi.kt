/*
 * Implements Api by forwarding each call to a Retrofit proxy built on first use. The client, Gson,
 * Retrofit instance and proxy are lazy and chained, so the first request builds all of them and
 * later calls reuse them. The HTTP client comes from UnsafeOkHttpClient and is shared with any
 * other user of it.
 */
package net.quarerio.pif.data.api

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import net.quarerio.pif.data.model.beneficiaries.BeneficiariesRequestModel
import net.quarerio.pif.presentation.utils.Constants
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class AppApi(val context: Context) : Api {

    private val client: OkHttpClient by lazy {
        UnsafeOkHttpClient.getClient()
    }

    private val gson: Gson by lazy {
        // Lenient parsing lets the converter accept JSON that strict Gson rejects, such as
        // unquoted names or single-quoted strings.
        GsonBuilder()
            .setLenient()
            .create()
    }
    private val retrofit: Retrofit by lazy {
        // Constants.BASE_URL_ENV is read only once, when this lazy first runs. It must end with a
        // slash or Retrofit.Builder throws, and later changes to it do not reach this instance.
        Retrofit.Builder()
            .baseUrl(Constants.BASE_URL_ENV)
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
            .addCallAdapterFactory(com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory())
            .client(client)
            .build()
    }

    private val apiHelper by lazy {
        retrofit.create(Api::class.java)
    }

    override fun getInfoTarjetaAsync(tarjetaEncriptada: String) = apiHelper.getInfoTarjetaAsync(tarjetaEncriptada)

    override fun getColorTarjetaAsync(tarjetaEncriptada: String) = apiHelper.getColorTarjetaAsync(tarjetaEncriptada)

    override fun getParentescoAsync() = apiHelper.getParentescoAsync()

    override fun getProgramaElegibleAsync(tarjetaEncriptada: String) = apiHelper.getProgramaElegibleAsync(tarjetaEncriptada)

    override fun getColoniasAsync(cp: String) = apiHelper.getColoniasAsync(cp)

    override fun getAsistenciaAsync() = apiHelper.getAsistenciaAsync()

    override fun postSaveBeneficiariesAsync(
        tarjetaEncriptada: String,
        beneficiariesRequestModel: BeneficiariesRequestModel
    ) = apiHelper.postSaveBeneficiariesAsync(tarjetaEncriptada, beneficiariesRequestModel)
}
