/*
 * Route kind, COUPLE or FAMILY, of which RouteRepository.getRoutes takes exactly one.
 */
package com.zenrezo.core.domain.parameters.route

enum class TypeRoute { COUPLE, FAMILY }
