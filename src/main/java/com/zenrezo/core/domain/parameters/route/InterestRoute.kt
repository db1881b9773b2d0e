/*
 * Interest kinds, of which RouteRepository.getRoutes takes a nullable list.
 */
package com.zenrezo.core.domain.parameters.route

enum class InterestRoute { EVENTS, ACTIVITIES, MONUMENTS, MUSEUMS, CINEMA, RESTAURANTS, AFTERWORK }
