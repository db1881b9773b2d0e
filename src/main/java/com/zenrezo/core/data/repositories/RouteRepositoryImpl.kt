/*
 * Fetches a client's day-by-day routes from the network service and turns them into domain objects
 * inside a cold flow. Interests and route type are joined into one comma-separated string, the
 * dates are formatted with toSlashDate, and the nested routes, sections and points are mapped
 * level by level into Global, Route, Section and Points. The flow emits one Global and re-runs the
 * whole block on failures that count as retryable.
 */
package com.zenrezo.core.data.repositories

import com.zenrezo.core.data.rest.datasources.route.RouteNetworkDataSource
import com.zenrezo.core.data.rest.serializers.CalendarSerializer.toSlashDate
import com.zenrezo.core.domain.exceptions.AppHandledException
import com.zenrezo.core.domain.parameters.route.InterestRoute
import com.zenrezo.core.domain.parameters.route.TypeRoute
import com.zenrezo.core.domain.poko.Route.Global
import com.zenrezo.core.domain.poko.Route.Points
import com.zenrezo.core.domain.poko.Route.Route
import com.zenrezo.core.domain.poko.Route.Section
import com.zenrezo.core.domain.repositories.RouteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import retrofit2.HttpException
import java.util.Calendar

/**
 * Holds no state besides the data source, so each collection of getRoutes sends a fresh request.
 */
class RouteRepositoryImpl(
    private val routeNetworkDataSource: RouteNetworkDataSource
) : RouteRepository {

    override suspend fun getRoutes(
        clientId: Long,
        latitude: Double,
        longitude: Double,
        initialDate: Calendar,
        finalDate: Calendar,
        typeRoute: TypeRoute,
        interestRoute: List<InterestRoute>?,
    ): Flow<Global> = flow {
//    Cadena de opciones separadas por comas: los intereses seguidos del tipo de ruta
        val initialInterestRoute = StringBuilder()

        // A null or empty list adds nothing. Every interest is followed by a comma, so the string
        // always ends with one. The builder is created inside the flow block, so a retry rebuilds
        // it from empty.
        interestRoute?.forEach { interest ->
            when (interest) {
                InterestRoute.EVENTS -> initialInterestRoute.append("eventos")
                InterestRoute.ACTIVITIES -> initialInterestRoute.append("actividades")
                InterestRoute.MONUMENTS -> initialInterestRoute.append("monumentos")
                InterestRoute.MUSEUMS -> initialInterestRoute.append("museos")
                InterestRoute.CINEMA -> initialInterestRoute.append("cines")
                InterestRoute.RESTAURANTS -> initialInterestRoute.append("restaurantes")
                InterestRoute.AFTERWORK -> initialInterestRoute.append("afterwork")
            }.also { initialInterestRoute.append(",") }
        }

        // append returns the same builder, so this is that object with the type added. For MUSEUMS
        // and CINEMA with COUPLE the result is "museos,cines,pareja,".
        val finalInterestRoute = when (typeRoute) {
            TypeRoute.COUPLE -> initialInterestRoute.append("pareja,")
            TypeRoute.FAMILY -> initialInterestRoute.append("familiar,")
        }

        val interestRoute = finalInterestRoute.toString()

        // The longitude is passed under the parameter named length.
        val route = routeNetworkDataSource.routeService.run {
            getRoutes(
                id = clientId,
                latitude = latitude,
                length = longitude,
                startDate = initialDate.toSlashDate(),
                endDate = finalDate.toSlashDate(),
                interestRoute = interestRoute
            )
        }.run {

            // A null list at any level stays null in the domain objects rather than becoming
            // empty. Each point's imagen is its first image, or an empty string when it has none.
            val dayRoutes = this.routes?.map { routeResponse ->

                val sectionResponse = routeResponse.sections?.map { sectionResponse ->

                    val pointsResponse = sectionResponse.points?.map { pointResponse ->
                        Points(
                            id = pointResponse.id,
                            name = pointResponse.name,
                            coordinates = pointResponse.coordinates,
                            direction = pointResponse.direction,
                            position = pointResponse.position,
                            description = pointResponse.description?.spain,
                            images = pointResponse.images,
                            duration = pointResponse.duration,
                            imagen = pointResponse.images?.firstOrNull() ?: ""
                        )
                    }

                    Section(
                        name = sectionResponse.name,
                        hour = sectionResponse.hours,
                        point = pointsResponse
                    )
                }

                Route(
                    day = routeResponse.day,
                    sections = sectionResponse
                )
            }

            // A null routes list in the response gives a Global whose routes are null.
            Global(routes = dayRoutes)

        }


        emit(route)

    }.retryWhen { cause, attempt -> //filter codigos
        if (!(cause is AppHandledException || (cause is HttpException && cause.code() < 500))
            && attempt < 3) {
            // A retry follows any failure other than an AppHandledException or an HTTP status
            // below 500, such as a 5xx response. Attempt starts at 0, so at most three retries
            // follow the first try. Any other failure reaches the collector.
            true
        } else {
            false
        }
    }

}
