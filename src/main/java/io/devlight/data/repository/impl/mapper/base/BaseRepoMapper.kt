/*
 * Gives every repository mapper a common surface for converting between repository, database and
 * network models. Each single-item conversion throws IllegalStateException naming the concrete
 * subclass unless that subclass overrides it. The list versions apply the single-item version to
 * each element, so overriding one single-item method is enough to get its list form as well.
 */
package io.devlight.data.repository.impl.mapper.base

abstract class BaseRepoMapper<RepoModel : Any, DbModel, NetModel : Any> {

    open fun mapDbToRepo(dbModel: DbModel): RepoModel =
        throw IllegalStateException("Unsupported operation! (${this::class.java.simpleName}) mapDbToRepo")

    open fun mapRepoToDb(repoModel: RepoModel): DbModel =
        throw IllegalStateException("Unsupported operation! (${this::class.java.simpleName}) mapRepoToDb")

    open fun mapNetToRepo(netModel: NetModel): RepoModel =
        throw IllegalStateException("Unsupported operation! (${this::class.java.simpleName}) mapNetToRepo")

    open fun mapRepoToNet(repoModel: RepoModel): NetModel =
        throw IllegalStateException("Unsupported operation! (${this::class.java.simpleName}) mapRepoToNet")

    open fun mapNetToDb(netModel: NetModel): DbModel =
        throw IllegalStateException("Unsupported operation! $(${this::class.java.simpleName}) mapNetToDb")

    open fun mapDbToNet(dbModel: DbModel): NetModel =
        throw IllegalStateException("Unsupported operation! $(${this::class.java.simpleName}) mapDbToNet")

    /**
     * Like every list overload below, this keeps input order and size. An empty list returns an
     * empty list without calling the single-item method, and the first element that throws aborts
     * the whole mapping.
     */
    open fun mapDbToRepo(dbModel: List<DbModel>): List<RepoModel> =
        dbModel.map { mapDbToRepo(it) }

    open fun mapRepoToDb(repoModel: List<RepoModel>): List<DbModel> =
        repoModel.map { mapRepoToDb(it) }

    open fun mapNetToRepo(netModel: List<NetModel>): List<RepoModel> =
        netModel.map { mapNetToRepo(it) }

    open fun mapRepoToNet(repoModel: List<RepoModel>): List<NetModel> =
        repoModel.map { mapRepoToNet(it) }

    open fun mapNetToDb(netModel: List<NetModel>): List<DbModel> =
        netModel.map { mapNetToDb(it) }

    open fun mapDbToNet(dbModel: List<DbModel>): List<NetModel> =
        dbModel.map { mapDbToNet(it) }

}
