package io.devlight.core.common

/**
 * Both directions throw IllegalStateException unless a subclass overrides them, so a mapper may
 * support only one way; the list overloads call the single-item versions and throw the same way.
 */
abstract class BaseMapper<OutModel, InModel> {

    /**
     * Converts input model to output.
     *
     * @param model [InModel] instance holding data to be converted
     * @return output model [OutModel] that holds data
     */
    open fun mapTo(model: InModel): OutModel {
        throw IllegalStateException("Not supported yet!")
    }

    /**
     * Converts output model to input.
     *
     * @param model [OutModel] instance holding data to be converted
     * @return input model [InModel] that holds data
     */
    open fun mapFrom(model: OutModel): InModel {
        throw IllegalStateException("Not supported!")
    }

    /**
     * Converts input models to output.
     *
     * @param model list of [InModel] instances holding data to be converted
     * @return list of out models [OutModel] that hold converted data
     */
    fun mapTo(model: List<InModel>): List<OutModel> = model.map { mapTo(it) }

    /**
     * Converts output models to input.
     *
     * @param model list of [OutModel] instances holding data to be converted
     * @return list of input models [InModel] that hold converted data
     */
    fun mapFrom(model: List<OutModel>): List<InModel> = model.map { mapFrom(it) }
}
