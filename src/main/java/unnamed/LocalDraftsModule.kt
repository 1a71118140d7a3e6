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
}
