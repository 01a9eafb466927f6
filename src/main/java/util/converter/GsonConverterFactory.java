package util.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@linkplain Converter.Factory converter} which uses Gson for JSON.
 * <p>
 * Because Gson is so flexible in the types it supports, this converter assumes that it can handle
 * all types.
 */
@SuppressWarnings("NullableProblems")
public final class GsonConverterFactory extends Converter.Factory {

	/**
	 * Create an instance using the given {@link Gson} instance for conversion.
	 */
	public static GsonConverterFactory create(Gson gson) {
		Objects.requireNonNull(gson, "gson == null");
		return new GsonConverterFactory(gson);
	}

	private final Gson gson;

	private GsonConverterFactory(Gson gson) {
		this.gson = gson;
	}

	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
										  Annotation[] methodAnnotations, Retrofit retrofit) {
		TypeAdapter<?> adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
		return new GsonRequestBodyConverter<>(gson, adapter);
	}

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(
		Type type, Annotation[] annotations, Retrofit retrofit) {
		TypeAdapter<?> adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
		return new GsonResponseBodyConverter<>(gson, adapter);
	}
}
