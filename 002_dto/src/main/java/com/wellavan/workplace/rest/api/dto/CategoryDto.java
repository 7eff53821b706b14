/*
 * A category type that adds nothing to the members it inherits from Dto.
 */
package com.wellavan.workplace.rest.api.dto;

public class CategoryDto extends Dto {
}
