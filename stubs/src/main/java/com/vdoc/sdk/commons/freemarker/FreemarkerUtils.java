/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.vdoc.sdk.commons.freemarker;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

import freemarker.cache.ClassTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.ObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

/**
 * Renders FreeMarker templates read from the classpath.
 */
public class FreemarkerUtils {
	/**
	 * Renders a template with the default object wrapper.
	 *
	 * @param templatePath
	 *            classpath directory of the template, e.g. {@code /templates/freemarker/mail}
	 * @param templateName
	 *            file name of the template in that directory
	 * @param model
	 *            the data model
	 */
	public static String getTemplateContent(String templatePath, String templateName, Map<String, Object> model)
			throws IOException, TemplateException {
		return getTemplateContent(templatePath, templateName, null, model);
	}

	/**
	 * Renders a template with the given object wrapper (null for the default one).
	 */
	public static String getTemplateContent(String templatePath, String templateName, ObjectWrapper objectWrapper,
			Map<String, Object> model) throws IOException, TemplateException {
		Configuration configuration = new Configuration(Configuration.VERSION_2_3_32);
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		configuration.setTemplateLoader(new ClassTemplateLoader(loader != null ? loader : FreemarkerUtils.class.getClassLoader(),
				toBasePackagePath(templatePath)));
		configuration.setDefaultEncoding("UTF-8");
		configuration.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
		if (objectWrapper != null) {
			configuration.setObjectWrapper(objectWrapper);
		}
		Template template = configuration.getTemplate(templateName);
		StringWriter writer = new StringWriter();
		template.process(model, writer);
		return writer.toString();
	}

	private static String toBasePackagePath(String templatePath) {
		String path = templatePath == null ? "" : templatePath.replace('\\', '/');
		while (path.startsWith("/")) {
			path = path.substring(1);
		}
		return path.endsWith("/") || path.isEmpty() ? path : path + "/";
	}
}
