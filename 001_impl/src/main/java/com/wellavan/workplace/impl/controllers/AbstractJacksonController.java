/*
 * Serves GET requests by writing an object, supplied by a subclass, to the response as JSON. For
 * each call, doProcess rejects any other method with status 400. It then builds a new ObjectMapper
 * using the subclass's null serializer and module, asks the subclass for the Java type to write
 * with, and serializes the result of getObject. A WorkplaceException from getObject sets status
 * 500 and is logged.
 */
package com.wellavan.workplace.impl.controllers;

import com.axemble.vdoc.sdk.controllers.BaseController;
import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdoc.sdk.utils.Logger;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.NullSerializer;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.wellavan.workplace.sdk.exception.WorkplaceException;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

public abstract class AbstractJacksonController<T, J extends JavaType> extends BaseController {
	private static final Logger LOG = Logger.getLogger(AbstractJacksonController.class);
	public static final int SC_BAD_REQUEST = 400;
	public static final int SC_INTERNAL_SERVER_ERROR = 500;
	

	public IExecutionContext doProcess(IExecutionContext ec) throws IOException {
		HttpServletRequest request = (HttpServletRequest) ec.getRequest().getNativeRequest();
		// Any other method gets status 400 with no body and no content type.
		if(!"GET".equals(request.getMethod())) {
			ec.getResponse().setStatus(SC_BAD_REQUEST);
			return ec;
		}
		
		IExecutionContext.IResponse response = ec.getResponse();
		response.setContentType("application/json");
		
		// The mapper is built on every call, so its settings come only from this controller's
		// overrides.
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.getSerializerProvider().setNullValueSerializer(getNullValueSerializer());
		objectMapper.registerModule(getModule());
		J type = getJavaType(objectMapper.getTypeFactory());
		// Writing with an explicit type keeps generic information, such as a collection's element
		// class, that erasure removes from the runtime value.
		ObjectWriter writer = objectMapper.writerWithType(type);
		try {
			// getObject is evaluated before writeValue starts, so a WorkplaceException leaves the
			// body empty while the status becomes 500.
			writer.writeValue(response.getOutputStream(), getObject(ec));
		}catch (WorkplaceException e) {
			ec.getResponse().setStatus(SC_INTERNAL_SERVER_ERROR);
			LOG.error(e);
		}
		return ec;
	}
	

	
	

	/**
	 * Overrides this method to change the default {@code null} value serializer.
	 * @return The serializer used for {@code null} values.
	 */
	protected JsonSerializer<Object> getNullValueSerializer() {
		return NullSerializer.instance;
	}
	
	protected abstract T getObject(IExecutionContext ec) throws WorkplaceException;
	protected abstract J getJavaType(TypeFactory typeFactory);
	
	/**
	 * Overrides this to register a module with additional serializers or deserializers.
	 * @return A Module (SimpleModule) 
	 */
	protected SimpleModule getModule() {
		return new SimpleModule();
	}
}
