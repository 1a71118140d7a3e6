/*
 * Exposes a native module named LedraDrafts that lets script code create, update, read, list and
 * recover drafts, manage categories and item category memories, inspect images, and read or set a
 * currency. Each store-backed async function builds a fresh LocalDraftStore from the current React
 * context and passes it, with the call's arguments, to one helper inside settlePromise.
 * settlePromise turns the helper's string result into a resolved promise, or any exception into a
 * rejection. newId is synchronous and returns generateUuid's result directly.
 */
package unnamed

class LocalDraftsModule : Module() {
    override fun definition(): ModuleDefinitionData = ModuleDefinition {
        Name("LedraDrafts")

        Function("newId") {
            generateUuid()
        }

        AsyncFunction("inspectImageAsync") { uri: String, promise: Promise ->
            settlePromise(promise) {
                inspectImage(requireContext(), uri)
            }
        }

        AsyncFunction("createDraftAsync") { snapshotJson: String, promise: Promise ->
            settlePromise(promise) {
                createDraft(requireContext(), snapshotJson)
            }
        }

        AsyncFunction("updateDraftAsync") { snapshotJson: String, promise: Promise ->
            settlePromise(promise) {
                updateDraft(requireContext(), snapshotJson)
            }
        }

        // A single draft is looked up by company id and draft id together.
        AsyncFunction("getDraftAsync") { companyId: String, formDraftId: String, promise: Promise ->
            settlePromise(promise) {
                getDraft(requireContext(), companyId, formDraftId)
            }
        }

        AsyncFunction("listDraftsAsync") { companyId: String, promise: Promise ->
            settlePromise(promise) {
                listDrafts(requireContext(), companyId)
            }
        }

        AsyncFunction("recoverAsync") { companyId: String, promise: Promise ->
            settlePromise(promise) {
                recover(requireContext(), companyId)
            }
        }

        AsyncFunction("listCategoriesAsync") { companyId: String, promise: Promise ->
            settlePromise(promise) {
                listCategories(requireContext(), companyId)
            }
        }

        AsyncFunction("createCategoryAsync") { snapshotJson: String, promise: Promise ->
            settlePromise(promise) {
                createCategory(requireContext(), snapshotJson)
            }
        }

        AsyncFunction("listItemCategoryMemoriesAsync") { companyId: String, promise: Promise ->
            settlePromise(promise) {
                listItemCategoryMemories(requireContext(), companyId)
            }
        }

        // No store is built here, so reading the currency does not depend on the React context
        // being available.
        AsyncFunction("getCurrencyAsync") { promise: Promise ->
            settlePromise(promise) {
                readStoredCurrency()
            }
        }

        AsyncFunction("setCurrencyAsync") { currencyCode: String, promise: Promise ->
            settlePromise(promise) {
                // The value is stored first and then read back, so the promise resolves with what
                // readStoredCurrency reports after the write.
                storeCurrency(currencyCode)
                readStoredCurrency()
            }
        }
    }

    private fun requireContext(): LocalDraftStore {
        // The context is checked on every call, so a missing context fails only the call that
        // needs it.
        val context = appContext.runtimeContext.reactContext
        if (context == null) {
            // settlePromise catches this, so the promise rejects with ERR_CONTEXT instead of the
            // generic code.
            throw CodedException("ERR_CONTEXT", "App context is unavailable", null)
        }
        return LocalDraftStore(context)
    }

    // Resolves with the task's result, or rejects with the exception's code and message.
    private fun settlePromise(promise: Promise, task: () -> String) {
        try {
            // If task throws, resolve is skipped and the catch rejects the promise instead.
            promise.resolve(task())
        } catch (e: Exception) {
            // Exceptions that are not CodedException fall back to ERR_LOCAL_DRAFT and the generic
            // message, and a CodedException with a null message also gets the generic message.
            val codedException = e as? CodedException
            promise.reject(
                codedException?.code ?: "ERR_LOCAL_DRAFT",
                codedException?.message ?: "Local draft operation failed",
                null,
            )
        }
    }

    // The helpers below join the functions to DraftTask. The store argument is the context check
    // the call has already made; a task builds its own store from this module. A bare company id
    // becomes the scope request that the tasks read.
    private fun generateUuid(): String = java.util.UUID.randomUUID().toString()

    private fun inspectImage(store: LocalDraftStore, uri: String) = runTask(uri, 2)

    private fun createDraft(store: LocalDraftStore, snapshotJson: String) = runTask(snapshotJson, 3)

    private fun updateDraft(store: LocalDraftStore, snapshotJson: String) = runTask(snapshotJson, 4)

    private fun listDrafts(store: LocalDraftStore, companyId: String) = runTask(scopeRequest(companyId), 5)

    private fun recover(store: LocalDraftStore, companyId: String) = runTask(scopeRequest(companyId), 6)

    private fun listCategories(store: LocalDraftStore, companyId: String) = runTask(scopeRequest(companyId), 7)

    // Any kind outside 0-7 adds a custom category.
    private fun createCategory(store: LocalDraftStore, snapshotJson: String) = runTask(snapshotJson, 8)

    private fun listItemCategoryMemories(store: LocalDraftStore, companyId: String) =
        runTask(scopeRequest(companyId), 0)

    private fun storeCurrency(currencyCode: String) {
        DraftTask(currencyCode, this).invoke()
    }

    // DraftTask has no kind for one draft, so it is read with the store's own members, under the
    // store's lock, in the shape that create and update return. An unknown id is ERR_NOT_FOUND.
    private fun getDraft(store: LocalDraftStore, companyId: String, formDraftId: String): String {
        val scope = LocalDraftStore.readScope(org.json.JSONObject(scopeRequest(companyId)))
        val id = LocalDraftStore.requireId(formDraftId)
        synchronized(LocalDraftStore.LOCK) {
            val recordDir = java.io.File(store.recordsDir(scope), id)
            return LocalDraftStore.withImageUris(recordDir, store.loadDraftRecord(recordDir, scope, id, true))
        }
    }

    // What setCurrencyAsync stored in the ledra-go-settings preferences; AUD, the first of the
    // accepted codes, until a currency is set or when there is no context to read from.
    private fun readStoredCurrency(): String =
        appContext.host.getContext()?.getSharedPreferences("ledra-go-settings", 0)?.getString("currency", null) ?: "AUD"

    private fun runTask(payload: String, kind: Int) = DraftTask(this, payload, kind).invoke() as String

    private fun scopeRequest(companyId: String) =
        org.json.JSONObject().put("fixtureSubjectId", "ledra-demo-local-v1").put("companyId", companyId).toString()

    companion object {
        // DraftTask asks the module for its store through this.
        @JvmStatic
        fun requireContext(module: LocalDraftsModule): LocalDraftStore = module.requireContext()
    }
}
