/*
 * Reads and writes the recipe, shopping, seasoning stock, failure, saved note, mix record, scene,
 * correction, unit and catalog tables of one RoomDatabase. The constructor builds one reusable
 * statement holder per kind of write. Each write borrows a holder inside a transaction that it
 * opens on the shared database. Each read acquires a pooled query, binds its arguments, maps the
 * cursor rows into entity objects and then releases both. User tables use numeric ids that SQLite
 * assigns when an entity arrives with id 0, while reference tables are bulk-filled through list
 * inserts and looked up by string columns.
 */
package unnamed;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.torrerix.wdtzs.data.db.WdtzsCorrectionEntity;
import com.torrerix.wdtzs.data.db.WdtzsDao;
import com.torrerix.wdtzs.data.db.WdtzsFailureEntity;
import com.torrerix.wdtzs.data.db.WdtzsMixRecordEntity;
import com.torrerix.wdtzs.data.db.WdtzsRecipeEntity;
import com.torrerix.wdtzs.data.db.WdtzsSavedNoteEntity;
import com.torrerix.wdtzs.data.db.WdtzsSceneEntity;
import com.torrerix.wdtzs.data.db.WdtzsSeasoningCatalogEntity;
import com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity;
import com.torrerix.wdtzs.data.db.WdtzsShoppingItemEntity;
import com.torrerix.wdtzs.data.db.WdtzsUnitConvertEntity;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of {@link WdtzsDao}, which WdtzsDatabase_Impl creates. Every method runs the
 * SQL of its DAO annotation through {@link CoroutinesRoom}, so it suspends instead of blocking the
 * caller; writes run in a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WdtzsDaoImpl implements WdtzsDao {
  // Every adapter, shared statement and callable below runs against this database. Each write
  // opens and closes its own transaction on it, and CoroutinesRoom.execute takes it to decide
  // which executor runs the work. The DAO keeps no other state, so all consistency rests on these
  // transactions.
  private final RoomDatabase __db;

  // One INSERT OR REPLACE helper per table. Each helper keeps a single statement that it rebinds
  // for every entity, so a list insert reuses the same statement for all rows instead of compiling
  // one per row.
  private final EntityInsertionAdapter<WdtzsRecipeEntity> __insertionAdapterOfWdtzsRecipeEntity;

  private final EntityInsertionAdapter<WdtzsShoppingItemEntity> __insertionAdapterOfWdtzsShoppingItemEntity;

  private final EntityInsertionAdapter<WdtzsSeasoningStockEntity> __insertionAdapterOfWdtzsSeasoningStockEntity;

  private final EntityInsertionAdapter<WdtzsFailureEntity> __insertionAdapterOfWdtzsFailureEntity;

  private final EntityInsertionAdapter<WdtzsSavedNoteEntity> __insertionAdapterOfWdtzsSavedNoteEntity;

  private final EntityInsertionAdapter<WdtzsMixRecordEntity> __insertionAdapterOfWdtzsMixRecordEntity;

  private final EntityInsertionAdapter<WdtzsSceneEntity> __insertionAdapterOfWdtzsSceneEntity;

  private final EntityInsertionAdapter<WdtzsCorrectionEntity> __insertionAdapterOfWdtzsCorrectionEntity;

  private final EntityInsertionAdapter<WdtzsUnitConvertEntity> __insertionAdapterOfWdtzsUnitConvertEntity;

  private final EntityInsertionAdapter<WdtzsSeasoningCatalogEntity> __insertionAdapterOfWdtzsSeasoningCatalogEntity;

  // Update helpers exist only for the shopping, stock, failure and saved note tables. Scenes,
  // corrections, unit conversions, catalog entries and mix records change only by being inserted
  // again, which OR REPLACE turns into a full row replacement.
  private final EntityDeletionOrUpdateAdapter<WdtzsShoppingItemEntity> __updateAdapterOfWdtzsShoppingItemEntity;

  private final EntityDeletionOrUpdateAdapter<WdtzsSeasoningStockEntity> __updateAdapterOfWdtzsSeasoningStockEntity;

  private final EntityDeletionOrUpdateAdapter<WdtzsFailureEntity> __updateAdapterOfWdtzsFailureEntity;

  private final EntityDeletionOrUpdateAdapter<WdtzsSavedNoteEntity> __updateAdapterOfWdtzsSavedNoteEntity;

  // DELETE-by-id statements shared across calls. acquire hands out the cached statement, or a
  // newly compiled one if the cached one is in use. release gives it back. Every acquire in the
  // delete methods is paired with a release in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteShopping;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStock;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFailure;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNote;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMixRecord;

  // Only builds the helper objects and touches no data. Each helper compiles its SQL the first
  // time it is acquired, so a typo in a query string surfaces on first use rather than here. The
  // same database reference is captured by every helper, so the database must stay open for as
  // long as this DAO is used.
  public WdtzsDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWdtzsRecipeEntity = new EntityInsertionAdapter<WdtzsRecipeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Unlike the numeric-id tables, no value is wrapped in nullif, so every column, recipeId
        // included, comes from the entity unchanged. If an incoming row clashes with an existing
        // one on a primary key or unique constraint, SQLite deletes the old row and inserts this
        // one in its place.
        return "INSERT OR REPLACE INTO `wdtzs_recipe` (`recipeId`,`name`,`usageType`,`spiceLevel`,`flavorTagsCsv`,`regionStyle`,`ingredientTagsCsv`,`baseWeightG`,`basePeople`,`difficulty`,`seasoningJson`,`stepsJson`,`replaceNotesJson`,`avoidNotesJson`,`sortWeight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WdtzsRecipeEntity entity) {
        // Positions 1 to 15 follow the column list of the query string above. Adding or reordering
        // a column means changing both the string and these indexes, or values land in the wrong
        // columns without any error.
        statement.bindString(1, entity.getRecipeId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getUsageType());
        statement.bindString(4, entity.getSpiceLevel());
        statement.bindString(5, entity.getFlavorTagsCsv());
        statement.bindString(6, entity.getRegionStyle());
        statement.bindString(7, entity.getIngredientTagsCsv());
        // The int getters are widened by bindLong. The readers below narrow them again with
        // getInt, so values stay within int range on the round trip.
        statement.bindLong(8, entity.getBaseWeightG());
        statement.bindLong(9, entity.getBasePeople());
        statement.bindString(10, entity.getDifficulty());
        statement.bindString(11, entity.getSeasoningJson());
        statement.bindString(12, entity.getStepsJson());
        statement.bindString(13, entity.getReplaceNotesJson());
        statement.bindString(14, entity.getAvoidNotesJson());
        statement.bindLong(15, entity.getSortWeight());
      }
    };
    this.__insertionAdapterOfWdtzsShoppingItemEntity = new EntityInsertionAdapter<WdtzsShoppingItemEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) binds NULL whenever the entity's id is 0, so a fresh entity with the
        // default id lets SQLite assign the key. A nonzero id targets that exact row, and OR
        // REPLACE overwrites it. Example: on an empty table, id 0 becomes row 1; saving again with
        // id 1 replaces row 1 instead of adding row 2.
        return "INSERT OR REPLACE INTO `wdtzs_shopping_item` (`id`,`name`,`sceneTag`,`note`,`checked`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WdtzsShoppingItemEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getSceneTag());
        statement.bindString(4, entity.getNote());
        // The boolean is stored as 1 or 0. The readers treat any nonzero value as true, and
        // listUncheckedShopping selects rows by checked = 0, so only false items match that
        // filter.
        final int _tmp = entity.getChecked() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getCreatedAt());
      }
    };
    this.__insertionAdapterOfWdtzsSeasoningStockEntity = new EntityInsertionAdapter<WdtzsSeasoningStockEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // This insert uses the same nullif(?, 0) id rule as the shopping items. Because of OR
        // REPLACE, re-saving a known id rewrites every column, including the two optional dates,
        // so a caller that passes null dates clears the stored ones.
        return "INSERT OR REPLACE INTO `wdtzs_seasoning_stock` (`id`,`seasoningId`,`name`,`category`,`stockStatus`,`buyDateEpoch`,`expiryDateEpoch`,`remark`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WdtzsSeasoningStockEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getSeasoningId());
        statement.bindString(3, entity.getName());
        statement.bindString(4, entity.getCategory());
        statement.bindString(5, entity.getStockStatus());
        // The buy and expiry dates are nullable Longs. A null is written as SQL NULL instead of
        // being unboxed, which would throw NullPointerException. listExpiringBefore relies on
        // these NULLs to skip undated stock.
        if (entity.getBuyDateEpoch() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getBuyDateEpoch());
        }
        if (entity.getExpiryDateEpoch() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getExpiryDateEpoch());
        }
        statement.bindString(8, entity.getRemark());
        statement.bindLong(9, entity.getUpdatedAt());
      }
    };
    this.__insertionAdapterOfWdtzsFailureEntity = new EntityInsertionAdapter<WdtzsFailureEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Failure rows use the same auto-id rule: id 0 yields a new row, and a known id replaces
        // that row.
        return "INSERT OR REPLACE INTO `wdtzs_failure` (`id`,`title`,`reason`,`fixPlan`,`recipeId`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WdtzsFailureEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getReason());
        statement.bindString(4, entity.getFixPlan());
        // recipeId is optional. A failure tied to no recipe is stored as NULL, and getFailure and
        // listFailures check isNull so the entity gets null back rather than a value from
        // getString.
        if (entity.getRecipeId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRecipeId());
        }
        statement.bindLong(6, entity.getCreatedAt());
      }
    };
    this.__insertionAdapterOfWdtzsSavedNoteEntity = new EntityInsertionAdapter<WdtzsSavedNoteEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same column list as the mix record insert below, but rating and nextTip are bound here
        // without null checks. A saved note therefore always carries both, while a mix record may
        // leave them out.
        return "INSERT OR REPLACE INTO `wdtzs_saved_note` (`id`,`recipeId`,`title`,`usageType`,`people`,`weightG`,`rating`,`nextTip`,`detailJson`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WdtzsSavedNoteEntity entity) {
        statement.bindLong(1, entity.getId());
        // The recipe link is the only nullable value in a saved note. A null is bound as SQL NULL,
        // and the readers map it back to null.
        if (entity.getRecipeId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRecipeId());
        }
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getUsageType());
        // people, weightG and rating are primitive ints in this entity and are bound directly.
        // getNote and listNotes read them with getInt and no null test, which matches this
        // binding.
        statement.bindLong(5, entity.getPeople());
        statement.bindLong(6, entity.getWeightG());
        statement.bindLong(7, entity.getRating());
        statement.bindString(8, entity.getNextTip());
        statement.bindString(9, entity.getDetailJson());
        statement.bindLong(10, entity.getCreatedAt());
      }
    };
    this.__insertionAdapterOfWdtzsMixRecordEntity = new EntityInsertionAdapter<WdtzsMixRecordEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Columns are identical to wdtzs_saved_note, but the rows go to a separate table.
        // insertMixRecord with id 0 appends a record, and with a stored id it rewrites that
        // record.
        return "INSERT OR REPLACE INTO `wdtzs_mix_record` (`id`,`recipeId`,`title`,`usageType`,`people`,`weightG`,`rating`,`nextTip`,`detailJson`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WdtzsMixRecordEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getRecipeId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRecipeId());
        }
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getUsageType());
        statement.bindLong(5, entity.getPeople());
        statement.bindLong(6, entity.getWeightG());
        // Only in mix records may rating and nextTip be null. Both are written as NULL, and
        // listMixRecords and getMixRecord test isNull before reading, so a missing rating comes
        // back as a null Integer, not 0.
        if (entity.getRating() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getRating());
        }
        if (entity.getNextTip() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getNextTip());
        }
        statement.bindString(9, entity.getDetailJson());
        statement.bindLong(10, entity.getCreatedAt());
      }
    };
    this.__insertionAdapterOfWdtzsSceneEntity = new EntityInsertionAdapter<WdtzsSceneEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Scenes keep a caller-chosen sceneId string, and every column is non-null. Rows that
        // clash on a key or unique constraint are replaced, so inserting a whole scene list again
        // overwrites the matching rows.
        return "INSERT OR REPLACE INTO `wdtzs_scene` (`sceneId`,`name`,`defaultUsage`,`defaultPeople`,`defaultWeightG`,`flavorsCsv`,`relatedRecipeIdsCsv`,`focusNote`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WdtzsSceneEntity entity) {
        statement.bindString(1, entity.getSceneId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getDefaultUsage());
        statement.bindLong(4, entity.getDefaultPeople());
        statement.bindLong(5, entity.getDefaultWeightG());
        statement.bindString(6, entity.getFlavorsCsv());
        statement.bindString(7, entity.getRelatedRecipeIdsCsv());
        statement.bindString(8, entity.getFocusNote());
      }
    };
    this.__insertionAdapterOfWdtzsCorrectionEntity = new EntityInsertionAdapter<WdtzsCorrectionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Correction rows are looked up by problemType in getCorrectionByType, but this insert
        // stores correctionId as given, and every column is bound with bindString.
        return "INSERT OR REPLACE INTO `wdtzs_correction` (`correctionId`,`problemType`,`firstAction`,`secondAction`,`avoidAction`,`sceneNote`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WdtzsCorrectionEntity entity) {
        statement.bindString(1, entity.getCorrectionId());
        statement.bindString(2, entity.getProblemType());
        statement.bindString(3, entity.getFirstAction());
        statement.bindString(4, entity.getSecondAction());
        statement.bindString(5, entity.getAvoidAction());
        statement.bindString(6, entity.getSceneNote());
      }
    };
    this.__insertionAdapterOfWdtzsUnitConvertEntity = new EntityInsertionAdapter<WdtzsUnitConvertEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Unit conversion rows carry string spoon values exactly as the entity holds them. Nothing
        // here parses or checks them as numbers.
        return "INSERT OR REPLACE INTO `wdtzs_unit_convert` (`unitId`,`seasoningName`,`bigSpoon`,`smallSpoon`,`unit`,`note`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WdtzsUnitConvertEntity entity) {
        statement.bindString(1, entity.getUnitId());
        statement.bindString(2, entity.getSeasoningName());
        statement.bindString(3, entity.getBigSpoon());
        statement.bindString(4, entity.getSmallSpoon());
        statement.bindString(5, entity.getUnit());
        statement.bindString(6, entity.getNote());
      }
    };
    this.__insertionAdapterOfWdtzsSeasoningCatalogEntity = new EntityInsertionAdapter<WdtzsSeasoningCatalogEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Catalog rows end with an int sortWeight, which listCatalog sorts on in descending order,
        // with ties broken by name.
        return "INSERT OR REPLACE INTO `wdtzs_seasoning_catalog` (`seasoningId`,`name`,`category`,`shelfNote`,`allergyNote`,`relatedUsageCsv`,`sortWeight`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WdtzsSeasoningCatalogEntity entity) {
        statement.bindString(1, entity.getSeasoningId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getCategory());
        statement.bindString(4, entity.getShelfNote());
        statement.bindString(5, entity.getAllergyNote());
        statement.bindString(6, entity.getRelatedUsageCsv());
        statement.bindLong(7, entity.getSortWeight());
      }
    };
    this.__updateAdapterOfWdtzsShoppingItemEntity = new EntityDeletionOrUpdateAdapter<WdtzsShoppingItemEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The entity's id is bound twice: once in SET and once in WHERE at index 7. The key
        // therefore stays the same. An entity whose id matches no row changes nothing and raises
        // no error. OR ABORT undoes only this statement on a constraint failure, and the resulting
        // exception then skips setTransactionSuccessful in updateShopping.
        return "UPDATE OR ABORT `wdtzs_shopping_item` SET `id` = ?,`name` = ?,`sceneTag` = ?,`note` = ?,`checked` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WdtzsShoppingItemEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getSceneTag());
        statement.bindString(4, entity.getNote());
        final int _tmp = entity.getChecked() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getCreatedAt());
        // Index 7 feeds the WHERE clause. An entity that still holds id 0 from before its first
        // insert matches no row, so the update silently does nothing; that entity should go
        // through insertShopping instead.
        statement.bindLong(7, entity.getId());
      }
    };
    this.__updateAdapterOfWdtzsSeasoningStockEntity = new EntityDeletionOrUpdateAdapter<WdtzsSeasoningStockEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every stock column is rewritten, not only the changed ones. The whole entity must
        // therefore hold current values, or other fields are overwritten with stale data.
        return "UPDATE OR ABORT `wdtzs_seasoning_stock` SET `id` = ?,`seasoningId` = ?,`name` = ?,`category` = ?,`stockStatus` = ?,`buyDateEpoch` = ?,`expiryDateEpoch` = ?,`remark` = ?,`updatedAt` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WdtzsSeasoningStockEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getSeasoningId());
        statement.bindString(3, entity.getName());
        statement.bindString(4, entity.getCategory());
        statement.bindString(5, entity.getStockStatus());
        if (entity.getBuyDateEpoch() == null) {
          statement.bindNull(6);
        } else {
          // Dates follow the same null handling as the insert, so an update can clear a date by
          // passing null.
          statement.bindLong(6, entity.getBuyDateEpoch());
        }
        if (entity.getExpiryDateEpoch() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getExpiryDateEpoch());
        }
        statement.bindString(8, entity.getRemark());
        statement.bindLong(9, entity.getUpdatedAt());
        // Index 10 is the WHERE id, the same value as index 1.
        statement.bindLong(10, entity.getId());
      }
    };
    this.__updateAdapterOfWdtzsFailureEntity = new EntityDeletionOrUpdateAdapter<WdtzsFailureEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every failure column is rewritten for the row whose id matches. recipeId can be set to
        // NULL by passing null.
        return "UPDATE OR ABORT `wdtzs_failure` SET `id` = ?,`title` = ?,`reason` = ?,`fixPlan` = ?,`recipeId` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WdtzsFailureEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getReason());
        statement.bindString(4, entity.getFixPlan());
        if (entity.getRecipeId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRecipeId());
        }
        statement.bindLong(6, entity.getCreatedAt());
        // The WHERE id at index 7 mirrors index 1, so a failure's id never moves.
        statement.bindLong(7, entity.getId());
      }
    };
    this.__updateAdapterOfWdtzsSavedNoteEntity = new EntityDeletionOrUpdateAdapter<WdtzsSavedNoteEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rewrites all ten note columns by id. rating and nextTip must be present here, as in the
        // saved note insert.
        return "UPDATE OR ABORT `wdtzs_saved_note` SET `id` = ?,`recipeId` = ?,`title` = ?,`usageType` = ?,`people` = ?,`weightG` = ?,`rating` = ?,`nextTip` = ?,`detailJson` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WdtzsSavedNoteEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getRecipeId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRecipeId());
        }
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getUsageType());
        statement.bindLong(5, entity.getPeople());
        statement.bindLong(6, entity.getWeightG());
        statement.bindLong(7, entity.getRating());
        statement.bindString(8, entity.getNextTip());
        statement.bindString(9, entity.getDetailJson());
        statement.bindLong(10, entity.getCreatedAt());
        // Index 11 is the WHERE id. A note that was deleted meanwhile is not recreated by this
        // update.
        statement.bindLong(11, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteShopping = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deleting an id that does not exist removes nothing and is not an error. deleteShopping
        // does not report how many rows went.
        final String _query = "DELETE FROM wdtzs_shopping_item WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStock = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes by the numeric row id, not by seasoningId. getStock or listStock supplies the
        // id.
        final String _query = "DELETE FROM wdtzs_seasoning_stock WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFailure = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A failure is removed by id alone. This class never deletes any saved notes or mix
        // records that share its recipeId.
        final String _query = "DELETE FROM wdtzs_failure WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNote = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Saved notes and mix records live in different tables, so this statement never touches
        // wdtzs_mix_record.
        final String _query = "DELETE FROM wdtzs_saved_note WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMixRecord = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Mix records can only be deleted one id at a time; no statement in this class clears the
        // table.
        final String _query = "DELETE FROM wdtzs_mix_record WHERE id = ?";
        return _query;
      }
    };
  }

  // The whole list is written in one transaction, so it lands completely or not at all. If the
  // fifth of ten recipes fails, the first four are rolled back when endTransaction runs without a
  // preceding setTransactionSuccessful. The true flag sends the work down CoroutinesRoom's
  // transaction path.
  @Override
  public Object insertRecipes(@NonNull final List<WdtzsRecipeEntity> list, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // beginTransaction must come before the insert, and endTransaction must run in finally.
        // Without the finally, an exception would leave the transaction open on this connection.
        __db.beginTransaction();
        try {
          __insertionAdapterOfWdtzsRecipeEntity.insert(list);
          // Marking success just before returning is what makes endTransaction commit. An
          // exception thrown by insert skips this line, and the batch rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // COUNT(*) always yields exactly one row. The else branch returning 0 therefore covers only a
  // cursor that unexpectedly has no rows.
  @Override
  public Object recipeCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM wdtzs_recipe";
    // acquire takes a pooled query object sized for the number of arguments, here 0. It must be
    // released once, after the cursor is closed, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal goes to CoroutinesRoom.execute, which cancels it when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false keeps reads off the transaction path. CoroutinesRoom runs them on Room's query
    // executor, so the caller suspends instead of blocking.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // false means the cursor is used as returned, not first copied into memory. It must
        // therefore be closed in finally even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released. release returns the query object to
          // a shared pool where another call may rebind it, so nothing may touch _statement after
          // this point.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // A recipe matches when the keyword appears anywhere in any of six text columns, including the
  // raw seasoning JSON. A word found only inside that JSON therefore still returns the recipe.
  // LIKE here ignores case only for ASCII letters, and a % or _ inside keyword acts as a wildcard,
  // not a literal character. At most 200 rows come back, highest sortWeight first, with name
  // breaking ties.
  @Override
  public Object searchRecipes(@NonNull final String keyword, final Continuation<? super List<WdtzsRecipeEntity>> $completion) {
    final String _sql = "\n        SELECT * FROM wdtzs_recipe\n        WHERE name LIKE '%' || ? || '%'\n           OR usageType LIKE '%' || ? || '%'\n           OR flavorTagsCsv LIKE '%' || ? || '%'\n           OR regionStyle LIKE '%' || ? || '%'\n           OR ingredientTagsCsv LIKE '%' || ? || '%'\n           OR seasoningJson LIKE '%' || ? || '%'\n        ORDER BY sortWeight DESC, name ASC\n        LIMIT 200\n        ";
    // There are six placeholders, one per OR branch. The count passed to acquire must equal the
    // number of ? marks in the query, or binding fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // Binding 1 to 6 in order matches the OR branches from top to bottom: name, usageType,
    // flavorTagsCsv, regionStyle, ingredientTagsCsv and seasoningJson. The same keyword goes into
    // each.
    _statement.bindString(_argIndex, keyword);
    _argIndex = 2;
    _statement.bindString(_argIndex, keyword);
    _argIndex = 3;
    _statement.bindString(_argIndex, keyword);
    _argIndex = 4;
    _statement.bindString(_argIndex, keyword);
    _argIndex = 5;
    _statement.bindString(_argIndex, keyword);
    _argIndex = 6;
    _statement.bindString(_argIndex, keyword);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WdtzsRecipeEntity>>() {
      @Override
      @NonNull
      public List<WdtzsRecipeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws
          // IllegalArgumentException if a column is missing, so a table that no longer matches the
          // entity fails here rather than producing shifted data.
          final int _cursorIndexOfRecipeId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUsageType = CursorUtil.getColumnIndexOrThrow(_cursor, "usageType");
          final int _cursorIndexOfSpiceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "spiceLevel");
          final int _cursorIndexOfFlavorTagsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "flavorTagsCsv");
          final int _cursorIndexOfRegionStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "regionStyle");
          final int _cursorIndexOfIngredientTagsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredientTagsCsv");
          final int _cursorIndexOfBaseWeightG = CursorUtil.getColumnIndexOrThrow(_cursor, "baseWeightG");
          final int _cursorIndexOfBasePeople = CursorUtil.getColumnIndexOrThrow(_cursor, "basePeople");
          final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
          final int _cursorIndexOfSeasoningJson = CursorUtil.getColumnIndexOrThrow(_cursor, "seasoningJson");
          final int _cursorIndexOfStepsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "stepsJson");
          final int _cursorIndexOfReplaceNotesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceNotesJson");
          final int _cursorIndexOfAvoidNotesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "avoidNotesJson");
          final int _cursorIndexOfSortWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "sortWeight");
          // Capacity comes from getCount, which avoids regrowing the list. With LIMIT 200 the list
          // never holds more than 200 recipes.
          final List<WdtzsRecipeEntity> _result = new ArrayList<WdtzsRecipeEntity>(_cursor.getCount());
          // The cursor starts before the first row. An empty result therefore skips the loop and
          // returns an empty list, never null.
          while (_cursor.moveToNext()) {
            final WdtzsRecipeEntity _item;
            final String _tmpRecipeId;
            // The text columns are passed to the entity exactly as stored. Nothing here trims them
            // or splits the CSV and JSON strings; callers do any parsing.
            _tmpRecipeId = _cursor.getString(_cursorIndexOfRecipeId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpUsageType;
            _tmpUsageType = _cursor.getString(_cursorIndexOfUsageType);
            final String _tmpSpiceLevel;
            _tmpSpiceLevel = _cursor.getString(_cursorIndexOfSpiceLevel);
            final String _tmpFlavorTagsCsv;
            _tmpFlavorTagsCsv = _cursor.getString(_cursorIndexOfFlavorTagsCsv);
            final String _tmpRegionStyle;
            _tmpRegionStyle = _cursor.getString(_cursorIndexOfRegionStyle);
            final String _tmpIngredientTagsCsv;
            _tmpIngredientTagsCsv = _cursor.getString(_cursorIndexOfIngredientTagsCsv);
            final int _tmpBaseWeightG;
            // Weight, people and sortWeight are read with getInt, matching the int getters that
            // the insert adapter binds with bindLong.
            _tmpBaseWeightG = _cursor.getInt(_cursorIndexOfBaseWeightG);
            final int _tmpBasePeople;
            _tmpBasePeople = _cursor.getInt(_cursorIndexOfBasePeople);
            final String _tmpDifficulty;
            _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
            final String _tmpSeasoningJson;
            _tmpSeasoningJson = _cursor.getString(_cursorIndexOfSeasoningJson);
            final String _tmpStepsJson;
            _tmpStepsJson = _cursor.getString(_cursorIndexOfStepsJson);
            final String _tmpReplaceNotesJson;
            _tmpReplaceNotesJson = _cursor.getString(_cursorIndexOfReplaceNotesJson);
            final String _tmpAvoidNotesJson;
            _tmpAvoidNotesJson = _cursor.getString(_cursorIndexOfAvoidNotesJson);
            final int _tmpSortWeight;
            _tmpSortWeight = _cursor.getInt(_cursorIndexOfSortWeight);
            // Arguments follow the entity constructor's parameter order, which is also the insert
            // column order. Swapping two String arguments would still compile and would silently
            // mix up fields.
            _item = new WdtzsRecipeEntity(_tmpRecipeId, _tmpName, _tmpUsageType, _tmpSpiceLevel, _tmpFlavorTagsCsv, _tmpRegionStyle, _tmpIngredientTagsCsv, _tmpBaseWeightG, _tmpBasePeople, _tmpDifficulty, _tmpSeasoningJson, _tmpStepsJson, _tmpReplaceNotesJson, _tmpAvoidNotesJson, _tmpSortWeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Each of the six filters is optional: null makes its (? IS NULL OR ...) clause true for every
  // row. Example: with usageType set and all others null, the result is up to 200 recipes of that
  // usage; with all six null, it is the first 200 recipes of the table in sortWeight and name
  // order. The first four filters need an exact match, while flavorTag and ingredientTag match
  // substrings of the CSV columns.
  @Override
  public Object listRecipesFiltered(@Nullable final String usageType, @Nullable final String spiceLevel, @Nullable final String regionStyle, @Nullable final String difficulty, @Nullable final String flavorTag, @Nullable final String ingredientTag, final Continuation<? super List<WdtzsRecipeEntity>> $completion) {
    final String _sql = "\n        SELECT * FROM wdtzs_recipe\n        WHERE (? IS NULL OR usageType = ?)\n          AND (? IS NULL OR spiceLevel = ?)\n          AND (? IS NULL OR regionStyle = ?)\n          AND (? IS NULL OR difficulty = ?)\n          AND (? IS NULL OR flavorTagsCsv LIKE '%' || ? || '%')\n          AND (? IS NULL OR ingredientTagsCsv LIKE '%' || ? || '%')\n        ORDER BY sortWeight DESC, name ASC\n        LIMIT 200\n        ";
    // 12 is six filters times two placeholders. Each filter value is bound once for its IS NULL
    // test and once for its comparison, so the pairs must stay adjacent and in query order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 12);
    int _argIndex = 1;
    // A null filter is bound as SQL NULL at both of its positions. The IS NULL test is then true
    // and the comparison does not matter. A non-null value makes the test false, so the comparison
    // decides.
    if (usageType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usageType);
    }
    _argIndex = 2;
    if (usageType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usageType);
    }
    _argIndex = 3;
    // spiceLevel fills placeholders 3 and 4. Like usageType, it is an exact equality match, so
    // values differing only in case or spacing do not match.
    if (spiceLevel == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, spiceLevel);
    }
    _argIndex = 4;
    if (spiceLevel == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, spiceLevel);
    }
    _argIndex = 5;
    // regionStyle occupies positions 5 and 6 and needs an exact equality match.
    if (regionStyle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, regionStyle);
    }
    _argIndex = 6;
    if (regionStyle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, regionStyle);
    }
    _argIndex = 7;
    // difficulty occupies positions 7 and 8. It is stored as text, so the comparison is by string
    // equality, not by numeric level.
    if (difficulty == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, difficulty);
    }
    _argIndex = 8;
    if (difficulty == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, difficulty);
    }
    _argIndex = 9;
    // The tag filters use LIKE on the whole CSV string, not on its separate items. A tag "a" would
    // also match a CSV holding "ab", and % or _ in a tag acts as a wildcard.
    if (flavorTag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flavorTag);
    }
    _argIndex = 10;
    if (flavorTag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flavorTag);
    }
    _argIndex = 11;
    // ingredientTag takes the last pair, 11 and 12, and uses the same substring matching as
    // flavorTag.
    if (ingredientTag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ingredientTag);
    }
    _argIndex = 12;
    if (ingredientTag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ingredientTag);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WdtzsRecipeEntity>>() {
      @Override
      @NonNull
      public List<WdtzsRecipeEntity> call() throws Exception {
        // The mapping below is the same as in searchRecipes. Any change to the recipe columns has
        // to be repeated in every recipe reader in this class.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecipeId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUsageType = CursorUtil.getColumnIndexOrThrow(_cursor, "usageType");
          final int _cursorIndexOfSpiceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "spiceLevel");
          final int _cursorIndexOfFlavorTagsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "flavorTagsCsv");
          final int _cursorIndexOfRegionStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "regionStyle");
          final int _cursorIndexOfIngredientTagsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredientTagsCsv");
          final int _cursorIndexOfBaseWeightG = CursorUtil.getColumnIndexOrThrow(_cursor, "baseWeightG");
          final int _cursorIndexOfBasePeople = CursorUtil.getColumnIndexOrThrow(_cursor, "basePeople");
          final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
          final int _cursorIndexOfSeasoningJson = CursorUtil.getColumnIndexOrThrow(_cursor, "seasoningJson");
          final int _cursorIndexOfStepsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "stepsJson");
          final int _cursorIndexOfReplaceNotesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceNotesJson");
          final int _cursorIndexOfAvoidNotesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "avoidNotesJson");
          final int _cursorIndexOfSortWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "sortWeight");
          // The list is pre-sized from the cursor, so it holds at most 200 entries because of the
          // query's LIMIT.
          final List<WdtzsRecipeEntity> _result = new ArrayList<WdtzsRecipeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WdtzsRecipeEntity _item;
            final String _tmpRecipeId;
            _tmpRecipeId = _cursor.getString(_cursorIndexOfRecipeId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpUsageType;
            _tmpUsageType = _cursor.getString(_cursorIndexOfUsageType);
            final String _tmpSpiceLevel;
            _tmpSpiceLevel = _cursor.getString(_cursorIndexOfSpiceLevel);
            final String _tmpFlavorTagsCsv;
            _tmpFlavorTagsCsv = _cursor.getString(_cursorIndexOfFlavorTagsCsv);
            final String _tmpRegionStyle;
            _tmpRegionStyle = _cursor.getString(_cursorIndexOfRegionStyle);
            final String _tmpIngredientTagsCsv;
            _tmpIngredientTagsCsv = _cursor.getString(_cursorIndexOfIngredientTagsCsv);
            final int _tmpBaseWeightG;
            _tmpBaseWeightG = _cursor.getInt(_cursorIndexOfBaseWeightG);
            final int _tmpBasePeople;
            _tmpBasePeople = _cursor.getInt(_cursorIndexOfBasePeople);
            final String _tmpDifficulty;
            _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
            final String _tmpSeasoningJson;
            _tmpSeasoningJson = _cursor.getString(_cursorIndexOfSeasoningJson);
            final String _tmpStepsJson;
            _tmpStepsJson = _cursor.getString(_cursorIndexOfStepsJson);
            final String _tmpReplaceNotesJson;
            _tmpReplaceNotesJson = _cursor.getString(_cursorIndexOfReplaceNotesJson);
            final String _tmpAvoidNotesJson;
            _tmpAvoidNotesJson = _cursor.getString(_cursorIndexOfAvoidNotesJson);
            final int _tmpSortWeight;
            _tmpSortWeight = _cursor.getInt(_cursorIndexOfSortWeight);
            // Recipes are built field by field in constructor order. A NULL in a text column would
            // pass null into the entity, because nothing here substitutes a default.
            _item = new WdtzsRecipeEntity(_tmpRecipeId, _tmpName, _tmpUsageType, _tmpSpiceLevel, _tmpFlavorTagsCsv, _tmpRegionStyle, _tmpIngredientTagsCsv, _tmpBaseWeightG, _tmpBasePeople, _tmpDifficulty, _tmpSeasoningJson, _tmpStepsJson, _tmpReplaceNotesJson, _tmpAvoidNotesJson, _tmpSortWeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Only exact usageType matches are returned, capped at 200 rows. Unlike the other recipe lists,
  // ties in sortWeight have no name ordering, so the order among equal weights is not fixed by the
  // query.
  @Override
  public Object listRecipesByUsage(@NonNull final String usage, final Continuation<? super List<WdtzsRecipeEntity>> $completion) {
    final String _sql = "SELECT * FROM wdtzs_recipe WHERE usageType = ? ORDER BY sortWeight DESC LIMIT 200";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // usage is bound with bindString and takes no null branch; a caller without a usage should use
    // listRecipesFiltered with null instead.
    _statement.bindString(_argIndex, usage);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WdtzsRecipeEntity>>() {
      @Override
      @NonNull
      public List<WdtzsRecipeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecipeId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUsageType = CursorUtil.getColumnIndexOrThrow(_cursor, "usageType");
          final int _cursorIndexOfSpiceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "spiceLevel");
          final int _cursorIndexOfFlavorTagsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "flavorTagsCsv");
          final int _cursorIndexOfRegionStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "regionStyle");
          final int _cursorIndexOfIngredientTagsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredientTagsCsv");
          final int _cursorIndexOfBaseWeightG = CursorUtil.getColumnIndexOrThrow(_cursor, "baseWeightG");
          final int _cursorIndexOfBasePeople = CursorUtil.getColumnIndexOrThrow(_cursor, "basePeople");
          final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
          final int _cursorIndexOfSeasoningJson = CursorUtil.getColumnIndexOrThrow(_cursor, "seasoningJson");
          final int _cursorIndexOfStepsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "stepsJson");
          final int _cursorIndexOfReplaceNotesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceNotesJson");
          final int _cursorIndexOfAvoidNotesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "avoidNotesJson");
          // Column lookup is repeated for every call. Its cost is per query, not per row.
          final int _cursorIndexOfSortWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "sortWeight");
          final List<WdtzsRecipeEntity> _result = new ArrayList<WdtzsRecipeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WdtzsRecipeEntity _item;
            final String _tmpRecipeId;
            _tmpRecipeId = _cursor.getString(_cursorIndexOfRecipeId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpUsageType;
            _tmpUsageType = _cursor.getString(_cursorIndexOfUsageType);
            final String _tmpSpiceLevel;
            _tmpSpiceLevel = _cursor.getString(_cursorIndexOfSpiceLevel);
            final String _tmpFlavorTagsCsv;
            _tmpFlavorTagsCsv = _cursor.getString(_cursorIndexOfFlavorTagsCsv);
            final String _tmpRegionStyle;
            _tmpRegionStyle = _cursor.getString(_cursorIndexOfRegionStyle);
            final String _tmpIngredientTagsCsv;
            _tmpIngredientTagsCsv = _cursor.getString(_cursorIndexOfIngredientTagsCsv);
            final int _tmpBaseWeightG;
            _tmpBaseWeightG = _cursor.getInt(_cursorIndexOfBaseWeightG);
            final int _tmpBasePeople;
            _tmpBasePeople = _cursor.getInt(_cursorIndexOfBasePeople);
            final String _tmpDifficulty;
            _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
            final String _tmpSeasoningJson;
            _tmpSeasoningJson = _cursor.getString(_cursorIndexOfSeasoningJson);
            final String _tmpStepsJson;
            _tmpStepsJson = _cursor.getString(_cursorIndexOfStepsJson);
            final String _tmpReplaceNotesJson;
            _tmpReplaceNotesJson = _cursor.getString(_cursorIndexOfReplaceNotesJson);
            final String _tmpAvoidNotesJson;
            _tmpAvoidNotesJson = _cursor.getString(_cursorIndexOfAvoidNotesJson);
            final int _tmpSortWeight;
            _tmpSortWeight = _cursor.getInt(_cursorIndexOfSortWeight);
            // Each row becomes a new entity; the returned list shares no objects with earlier
            // calls.
            _item = new WdtzsRecipeEntity(_tmpRecipeId, _tmpName, _tmpUsageType, _tmpSpiceLevel, _tmpFlavorTagsCsv, _tmpRegionStyle, _tmpIngredientTagsCsv, _tmpBaseWeightG, _tmpBasePeople, _tmpDifficulty, _tmpSeasoningJson, _tmpStepsJson, _tmpReplaceNotesJson, _tmpAvoidNotesJson, _tmpSortWeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // There is no LIMIT, so this returns every recipe. The search and filter queries stop at 200, so
  // their results can be a subset of this list.
  @Override
  public Object listAllRecipes(final Continuation<? super List<WdtzsRecipeEntity>> $completion) {
    final String _sql = "SELECT * FROM wdtzs_recipe ORDER BY sortWeight DESC, name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WdtzsRecipeEntity>>() {
      @Override
      @NonNull
      public List<WdtzsRecipeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecipeId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUsageType = CursorUtil.getColumnIndexOrThrow(_cursor, "usageType");
          final int _cursorIndexOfSpiceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "spiceLevel");
          final int _cursorIndexOfFlavorTagsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "flavorTagsCsv");
          final int _cursorIndexOfRegionStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "regionStyle");
          final int _cursorIndexOfIngredientTagsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredientTagsCsv");
          final int _cursorIndexOfBaseWeightG = CursorUtil.getColumnIndexOrThrow(_cursor, "baseWeightG");
          final int _cursorIndexOfBasePeople = CursorUtil.getColumnIndexOrThrow(_cursor, "basePeople");
          final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
          final int _cursorIndexOfSeasoningJson = CursorUtil.getColumnIndexOrThrow(_cursor, "seasoningJson");
          final int _cursorIndexOfStepsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "stepsJson");
          final int _cursorIndexOfReplaceNotesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceNotesJson");
          final int _cursorIndexOfAvoidNotesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "avoidNotesJson");
          final int _cursorIndexOfSortWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "sortWeight");
          // The list size equals the whole recipe table, since nothing caps it.
          final List<WdtzsRecipeEntity> _result = new ArrayList<WdtzsRecipeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WdtzsRecipeEntity _item;
            final String _tmpRecipeId;
            _tmpRecipeId = _cursor.getString(_cursorIndexOfRecipeId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpUsageType;
            _tmpUsageType = _cursor.getString(_cursorIndexOfUsageType);
            final String _tmpSpiceLevel;
            _tmpSpiceLevel = _cursor.getString(_cursorIndexOfSpiceLevel);
            final String _tmpFlavorTagsCsv;
            _tmpFlavorTagsCsv = _cursor.getString(_cursorIndexOfFlavorTagsCsv);
            final String _tmpRegionStyle;
            _tmpRegionStyle = _cursor.getString(_cursorIndexOfRegionStyle);
            final String _tmpIngredientTagsCsv;
            _tmpIngredientTagsCsv = _cursor.getString(_cursorIndexOfIngredientTagsCsv);
            final int _tmpBaseWeightG;
            _tmpBaseWeightG = _cursor.getInt(_cursorIndexOfBaseWeightG);
            final int _tmpBasePeople;
            _tmpBasePeople = _cursor.getInt(_cursorIndexOfBasePeople);
            final String _tmpDifficulty;
            _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
            final String _tmpSeasoningJson;
            _tmpSeasoningJson = _cursor.getString(_cursorIndexOfSeasoningJson);
            final String _tmpStepsJson;
            _tmpStepsJson = _cursor.getString(_cursorIndexOfStepsJson);
            final String _tmpReplaceNotesJson;
            _tmpReplaceNotesJson = _cursor.getString(_cursorIndexOfReplaceNotesJson);
            final String _tmpAvoidNotesJson;
            _tmpAvoidNotesJson = _cursor.getString(_cursorIndexOfAvoidNotesJson);
            final int _tmpSortWeight;
            _tmpSortWeight = _cursor.getInt(_cursorIndexOfSortWeight);
            _item = new WdtzsRecipeEntity(_tmpRecipeId, _tmpName, _tmpUsageType, _tmpSpiceLevel, _tmpFlavorTagsCsv, _tmpRegionStyle, _tmpIngredientTagsCsv, _tmpBaseWeightG, _tmpBasePeople, _tmpDifficulty, _tmpSeasoningJson, _tmpStepsJson, _tmpReplaceNotesJson, _tmpAvoidNotesJson, _tmpSortWeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns null rather than throwing when no recipe has this id. LIMIT 1 stops the scan after the
  // first match.
  @Override
  public Object getRecipe(@NonNull final String id, final Continuation<? super WdtzsRecipeEntity> $completion) {
    final String _sql = "SELECT * FROM wdtzs_recipe WHERE recipeId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WdtzsRecipeEntity>() {
      @Override
      @Nullable
      public WdtzsRecipeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecipeId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUsageType = CursorUtil.getColumnIndexOrThrow(_cursor, "usageType");
          final int _cursorIndexOfSpiceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "spiceLevel");
          final int _cursorIndexOfFlavorTagsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "flavorTagsCsv");
          final int _cursorIndexOfRegionStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "regionStyle");
          final int _cursorIndexOfIngredientTagsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredientTagsCsv");
          final int _cursorIndexOfBaseWeightG = CursorUtil.getColumnIndexOrThrow(_cursor, "baseWeightG");
          final int _cursorIndexOfBasePeople = CursorUtil.getColumnIndexOrThrow(_cursor, "basePeople");
          final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
          final int _cursorIndexOfSeasoningJson = CursorUtil.getColumnIndexOrThrow(_cursor, "seasoningJson");
          final int _cursorIndexOfStepsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "stepsJson");
          final int _cursorIndexOfReplaceNotesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceNotesJson");
          final int _cursorIndexOfAvoidNotesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "avoidNotesJson");
          final int _cursorIndexOfSortWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "sortWeight");
          final WdtzsRecipeEntity _result;
          // moveToFirst is false on an empty cursor, which selects the null branch below.
          if (_cursor.moveToFirst()) {
            final String _tmpRecipeId;
            _tmpRecipeId = _cursor.getString(_cursorIndexOfRecipeId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpUsageType;
            _tmpUsageType = _cursor.getString(_cursorIndexOfUsageType);
            final String _tmpSpiceLevel;
            _tmpSpiceLevel = _cursor.getString(_cursorIndexOfSpiceLevel);
            final String _tmpFlavorTagsCsv;
            _tmpFlavorTagsCsv = _cursor.getString(_cursorIndexOfFlavorTagsCsv);
            final String _tmpRegionStyle;
            _tmpRegionStyle = _cursor.getString(_cursorIndexOfRegionStyle);
            final String _tmpIngredientTagsCsv;
            _tmpIngredientTagsCsv = _cursor.getString(_cursorIndexOfIngredientTagsCsv);
            final int _tmpBaseWeightG;
            _tmpBaseWeightG = _cursor.getInt(_cursorIndexOfBaseWeightG);
            final int _tmpBasePeople;
            _tmpBasePeople = _cursor.getInt(_cursorIndexOfBasePeople);
            final String _tmpDifficulty;
            _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
            final String _tmpSeasoningJson;
            _tmpSeasoningJson = _cursor.getString(_cursorIndexOfSeasoningJson);
            final String _tmpStepsJson;
            _tmpStepsJson = _cursor.getString(_cursorIndexOfStepsJson);
            final String _tmpReplaceNotesJson;
            _tmpReplaceNotesJson = _cursor.getString(_cursorIndexOfReplaceNotesJson);
            final String _tmpAvoidNotesJson;
            _tmpAvoidNotesJson = _cursor.getString(_cursorIndexOfAvoidNotesJson);
            final int _tmpSortWeight;
            _tmpSortWeight = _cursor.getInt(_cursorIndexOfSortWeight);
            _result = new WdtzsRecipeEntity(_tmpRecipeId, _tmpName, _tmpUsageType, _tmpSpiceLevel, _tmpFlavorTagsCsv, _tmpRegionStyle, _tmpIngredientTagsCsv, _tmpBaseWeightG, _tmpBasePeople, _tmpDifficulty, _tmpSeasoningJson, _tmpStepsJson, _tmpReplaceNotesJson, _tmpAvoidNotesJson, _tmpSortWeight);
          } else {
            // A null result is how callers learn that the id is unknown; the method declares
            // @Nullable for this reason.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the row id SQLite assigned or kept. For an entity with id 0, that is the new
  // auto-assigned id. Callers need this value to update or delete the item later, because this
  // method does not write it back into the entity object they passed in.
  @Override
  public Object insertShopping(@NonNull final WdtzsShoppingItemEntity wdtzsShoppingItemEntity, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId runs executeInsert on the bound statement. executeInsert returns the
          // rowid of the inserted row, or -1 if the insert fails without throwing.
          final Long _result = __insertionAdapterOfWdtzsShoppingItemEntity.insertAndReturnId(wdtzsShoppingItemEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Matches by id only. Unlike insertShopping, it never creates a row, so updating an item that
  // was deleted in the meantime silently changes nothing.
  @Override
  public Object updateShopping(@NonNull final WdtzsShoppingItemEntity wdtzsShoppingItemEntity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns a count of changed rows, but this method does not pass it on, so
          // callers get Unit whether or not a row matched.
          __updateAdapterOfWdtzsShoppingItemEntity.handle(wdtzsShoppingItemEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The statement is acquired and bound before the transaction starts. The outer finally releases
  // it after endTransaction, so the shared statement is returned even if the delete throws.
  @Override
  public Object deleteShopping(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire must be paired with release on every path. That is why the release sits in its
        // own outer finally rather than inside the transaction block.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteShopping.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns how many rows went, which is 0 for an unknown id. The
            // count is dropped, and the method always completes with Unit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // If this release were skipped, the cached statement would stay marked in use, and every
          // later deleteShopping would compile a fresh statement.
          __preparedStmtOfDeleteShopping.release(_stmt);
        }
      }
    }, $completion);
  }

  // checked ASC puts unticked items (0) before ticked ones (1), and within each group the newest
  // createdAt comes first. Example: items created at 10 (checked), 20 and 30 (unchecked) come out
  // as 30, 20, 10. There is no LIMIT.
  @Override
  public Object listShopping(final Continuation<? super List<WdtzsShoppingItemEntity>> $completion) {
    final String _sql = "SELECT * FROM wdtzs_shopping_item ORDER BY checked ASC, createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WdtzsShoppingItemEntity>>() {
      @Override
      @NonNull
      public List<WdtzsShoppingItemEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSceneTag = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneTag");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<WdtzsShoppingItemEntity> _result = new ArrayList<WdtzsShoppingItemEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WdtzsShoppingItemEntity _item;
            final long _tmpId;
            // id is read as a long, matching the value insertShopping returns, so callers can pass
            // it straight to updateShopping or deleteShopping.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpSceneTag;
            _tmpSceneTag = _cursor.getString(_cursorIndexOfSceneTag);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            final boolean _tmpChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfChecked);
            // Any nonzero stored value reads as true, not only 1.
            _tmpChecked = _tmp != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new WdtzsShoppingItemEntity(_tmpId, _tmpName, _tmpSceneTag, _tmpNote, _tmpChecked, _tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // checked = 0 is exactly what the adapters write for false. A row holding any other number
  // counts as checked and is left out. Newest items come first, with no cap.
  @Override
  public Object listUncheckedShopping(final Continuation<? super List<WdtzsShoppingItemEntity>> $completion) {
    final String _sql = "SELECT * FROM wdtzs_shopping_item WHERE checked = 0 ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WdtzsShoppingItemEntity>>() {
      @Override
      @NonNull
      public List<WdtzsShoppingItemEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSceneTag = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneTag");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<WdtzsShoppingItemEntity> _result = new ArrayList<WdtzsShoppingItemEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WdtzsShoppingItemEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpSceneTag;
            _tmpSceneTag = _cursor.getString(_cursorIndexOfSceneTag);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            final boolean _tmpChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfChecked);
            // Every row here has checked = 0 in the database, so this always yields false.
            _tmpChecked = _tmp != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new WdtzsShoppingItemEntity(_tmpId, _tmpName, _tmpSceneTag, _tmpNote, _tmpChecked, _tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // This is the same OR REPLACE insert as the other id tables. id 0 creates a new stock row and
  // returns its id, while a known id replaces that whole row and returns the same id. The returned
  // value is what getStock and deleteStock expect.
  @Override
  public Object upsertStock(@NonNull final WdtzsSeasoningStockEntity wdtzsSeasoningStockEntity, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The rowid comes back as a boxed Long through insertAndReturnId. The transaction around
          // it commits only after the insert returns normally.
          final Long _result = __insertionAdapterOfWdtzsSeasoningStockEntity.insertAndReturnId(wdtzsSeasoningStockEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites every stock column of the row with this id, including updatedAt, which listStock
  // orders by. Callers who want the row to move up the list must set a newer updatedAt themselves;
  // this method does not stamp it.
  @Override
  public Object updateStock(@NonNull final WdtzsSeasoningStockEntity wdtzsSeasoningStockEntity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfWdtzsSeasoningStockEntity.handle(wdtzsSeasoningStockEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes one stock row by its numeric id. Deleting an unknown id is a no-op, and the shared
  // statement is released either way.
  @Override
  public Object deleteStock(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStock.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteStock.release(_stmt);
        }
      }
    }, $completion);
  }

  // There is no LIMIT, so this returns every stock row, most recently updated first.
  @Override
  public Object listStock(final Continuation<? super List<WdtzsSeasoningStockEntity>> $completion) {
    final String _sql = "SELECT * FROM wdtzs_seasoning_stock ORDER BY updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WdtzsSeasoningStockEntity>>() {
      @Override
      @NonNull
      public List<WdtzsSeasoningStockEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSeasoningId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasoningId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfStockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "stockStatus");
          final int _cursorIndexOfBuyDateEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "buyDateEpoch");
          final int _cursorIndexOfExpiryDateEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDateEpoch");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final List<WdtzsSeasoningStockEntity> _result = new ArrayList<WdtzsSeasoningStockEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WdtzsSeasoningStockEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpSeasoningId;
            _tmpSeasoningId = _cursor.getString(_cursorIndexOfSeasoningId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpStockStatus;
            _tmpStockStatus = _cursor.getString(_cursorIndexOfStockStatus);
            // isNull is checked first, so an unset date stays null instead of being read with
            // getLong.
            final Long _tmpBuyDateEpoch;
            if (_cursor.isNull(_cursorIndexOfBuyDateEpoch)) {
              _tmpBuyDateEpoch = null;
            } else {
              _tmpBuyDateEpoch = _cursor.getLong(_cursorIndexOfBuyDateEpoch);
            }
            final Long _tmpExpiryDateEpoch;
            if (_cursor.isNull(_cursorIndexOfExpiryDateEpoch)) {
              _tmpExpiryDateEpoch = null;
            } else {
              _tmpExpiryDateEpoch = _cursor.getLong(_cursorIndexOfExpiryDateEpoch);
            }
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // Constructor order here is id, seasoningId, name, category, status, buy date, expiry
            // date, remark, updatedAt, the same order the insert adapter binds.
            _item = new WdtzsSeasoningStockEntity(_tmpId, _tmpSeasoningId, _tmpName, _tmpCategory, _tmpStockStatus, _tmpBuyDateEpoch, _tmpExpiryDateEpoch, _tmpRemark, _tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // deadlineEpoch is inclusive: with a deadline of 1000, items expiring at 999 and 1000 are
  // returned and 1001 is not. Rows with no expiry date, and rows whose stockStatus equals the '用完'
  // literal in the query, are left out. The rest come back soonest-expiring first, with no cap.
  // The query only compares numbers, so the deadline must use the same epoch unit as the stored
  // dates.
  @Override
  public Object listExpiringBefore(final long deadlineEpoch, final Continuation<? super List<WdtzsSeasoningStockEntity>> $completion) {
    final String _sql = "\n        SELECT * FROM wdtzs_seasoning_stock\n        WHERE expiryDateEpoch IS NOT NULL\n          AND expiryDateEpoch <= ?\n          AND stockStatus != '用完'\n        ORDER BY expiryDateEpoch ASC\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bindLong keeps the full long value, so deadlines beyond int range still compare correctly.
    _statement.bindLong(_argIndex, deadlineEpoch);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WdtzsSeasoningStockEntity>>() {
      @Override
      @NonNull
      public List<WdtzsSeasoningStockEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSeasoningId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasoningId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfStockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "stockStatus");
          final int _cursorIndexOfBuyDateEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "buyDateEpoch");
          final int _cursorIndexOfExpiryDateEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDateEpoch");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final List<WdtzsSeasoningStockEntity> _result = new ArrayList<WdtzsSeasoningStockEntity>(_cursor.getCount());
          // Because the query excludes NULL expiry dates, the expiry value built below is never
          // null for these rows, although the entity field allows it.
          while (_cursor.moveToNext()) {
            final WdtzsSeasoningStockEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpSeasoningId;
            _tmpSeasoningId = _cursor.getString(_cursorIndexOfSeasoningId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpStockStatus;
            _tmpStockStatus = _cursor.getString(_cursorIndexOfStockStatus);
            final Long _tmpBuyDateEpoch;
            if (_cursor.isNull(_cursorIndexOfBuyDateEpoch)) {
              _tmpBuyDateEpoch = null;
            } else {
              _tmpBuyDateEpoch = _cursor.getLong(_cursorIndexOfBuyDateEpoch);
            }
            final Long _tmpExpiryDateEpoch;
            if (_cursor.isNull(_cursorIndexOfExpiryDateEpoch)) {
              _tmpExpiryDateEpoch = null;
            } else {
              // Rows come out sorted by this value, so the first item in the list is always the
              // one expiring soonest.
              _tmpExpiryDateEpoch = _cursor.getLong(_cursorIndexOfExpiryDateEpoch);
            }
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new WdtzsSeasoningStockEntity(_tmpId, _tmpSeasoningId, _tmpName, _tmpCategory, _tmpStockStatus, _tmpBuyDateEpoch, _tmpExpiryDateEpoch, _tmpRemark, _tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up by seasoningId rather than numeric id. LIMIT 1 without ORDER BY means that, if
  // several rows share the seasoningId, the query does not fix which one comes back. Returns null
  // when none match.
  @Override
  public Object getStockBySeasoningId(@NonNull final String seasoningId, final Continuation<? super WdtzsSeasoningStockEntity> $completion) {
    final String _sql = "SELECT * FROM wdtzs_seasoning_stock WHERE seasoningId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, seasoningId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WdtzsSeasoningStockEntity>() {
      @Override
      @Nullable
      public WdtzsSeasoningStockEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSeasoningId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasoningId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfStockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "stockStatus");
          final int _cursorIndexOfBuyDateEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "buyDateEpoch");
          final int _cursorIndexOfExpiryDateEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDateEpoch");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final WdtzsSeasoningStockEntity _result;
          // Only the first row of the cursor is read. Any further rows are ignored, and the cursor
          // is closed in finally.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpSeasoningId;
            _tmpSeasoningId = _cursor.getString(_cursorIndexOfSeasoningId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpStockStatus;
            _tmpStockStatus = _cursor.getString(_cursorIndexOfStockStatus);
            final Long _tmpBuyDateEpoch;
            if (_cursor.isNull(_cursorIndexOfBuyDateEpoch)) {
              _tmpBuyDateEpoch = null;
            } else {
              _tmpBuyDateEpoch = _cursor.getLong(_cursorIndexOfBuyDateEpoch);
            }
            final Long _tmpExpiryDateEpoch;
            if (_cursor.isNull(_cursorIndexOfExpiryDateEpoch)) {
              _tmpExpiryDateEpoch = null;
            } else {
              _tmpExpiryDateEpoch = _cursor.getLong(_cursorIndexOfExpiryDateEpoch);
            }
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new WdtzsSeasoningStockEntity(_tmpId, _tmpSeasoningId, _tmpName, _tmpCategory, _tmpStockStatus, _tmpBuyDateEpoch, _tmpExpiryDateEpoch, _tmpRemark, _tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up by the numeric id that upsertStock returns. Returns null when no row has it.
  @Override
  public Object getStock(final long id, final Continuation<? super WdtzsSeasoningStockEntity> $completion) {
    final String _sql = "SELECT * FROM wdtzs_seasoning_stock WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WdtzsSeasoningStockEntity>() {
      @Override
      @Nullable
      public WdtzsSeasoningStockEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSeasoningId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasoningId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfStockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "stockStatus");
          final int _cursorIndexOfBuyDateEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "buyDateEpoch");
          final int _cursorIndexOfExpiryDateEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDateEpoch");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final WdtzsSeasoningStockEntity _result;
          // An empty cursor leads to a null result; callers must handle the missing case.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpSeasoningId;
            _tmpSeasoningId = _cursor.getString(_cursorIndexOfSeasoningId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpStockStatus;
            _tmpStockStatus = _cursor.getString(_cursorIndexOfStockStatus);
            final Long _tmpBuyDateEpoch;
            if (_cursor.isNull(_cursorIndexOfBuyDateEpoch)) {
              _tmpBuyDateEpoch = null;
            } else {
              _tmpBuyDateEpoch = _cursor.getLong(_cursorIndexOfBuyDateEpoch);
            }
            final Long _tmpExpiryDateEpoch;
            if (_cursor.isNull(_cursorIndexOfExpiryDateEpoch)) {
              _tmpExpiryDateEpoch = null;
            } else {
              _tmpExpiryDateEpoch = _cursor.getLong(_cursorIndexOfExpiryDateEpoch);
            }
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new WdtzsSeasoningStockEntity(_tmpId, _tmpSeasoningId, _tmpName, _tmpCategory, _tmpStockStatus, _tmpBuyDateEpoch, _tmpExpiryDateEpoch, _tmpRemark, _tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the new or replaced failure id from an OR REPLACE insert with the nullif(?, 0) id
  // rule, inside its own transaction.
  @Override
  public Object insertFailure(@NonNull final WdtzsFailureEntity wdtzsFailureEntity, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfWdtzsFailureEntity.insertAndReturnId(wdtzsFailureEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites the failure row with this id. Passing an entity whose recipeId is null unlinks it
  // from any recipe.
  @Override
  public Object updateFailure(@NonNull final WdtzsFailureEntity wdtzsFailureEntity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfWdtzsFailureEntity.handle(wdtzsFailureEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes one failure by id. The delete runs in a transaction, and the shared statement is
  // released afterwards even on failure.
  @Override
  public Object deleteFailure(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFailure.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteFailure.release(_stmt);
        }
      }
    }, $completion);
  }

  // Fetches one failure by id. Returns null if the id is unknown, for example after deleteFailure.
  @Override
  public Object getFailure(final long id, final Continuation<? super WdtzsFailureEntity> $completion) {
    final String _sql = "SELECT * FROM wdtzs_failure WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WdtzsFailureEntity>() {
      @Override
      @Nullable
      public WdtzsFailureEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final int _cursorIndexOfFixPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "fixPlan");
          final int _cursorIndexOfRecipeId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final WdtzsFailureEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpReason;
            _tmpReason = _cursor.getString(_cursorIndexOfReason);
            final String _tmpFixPlan;
            _tmpFixPlan = _cursor.getString(_cursorIndexOfFixPlan);
            final String _tmpRecipeId;
            // recipeId may be NULL, mirroring the nullable binding in the failure adapters; every
            // other column is read without a null test.
            if (_cursor.isNull(_cursorIndexOfRecipeId)) {
              _tmpRecipeId = null;
            } else {
              _tmpRecipeId = _cursor.getString(_cursorIndexOfRecipeId);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result = new WdtzsFailureEntity(_tmpId, _tmpTitle, _tmpReason, _tmpFixPlan, _tmpRecipeId, _tmpCreatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Only the newest 200 failures are returned. Older rows stay stored but never appear in this
  // list.
  @Override
  public Object listFailures(final Continuation<? super List<WdtzsFailureEntity>> $completion) {
    final String _sql = "SELECT * FROM wdtzs_failure ORDER BY createdAt DESC LIMIT 200";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WdtzsFailureEntity>>() {
      @Override
      @NonNull
      public List<WdtzsFailureEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final int _cursorIndexOfFixPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "fixPlan");
          final int _cursorIndexOfRecipeId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<WdtzsFailureEntity> _result = new ArrayList<WdtzsFailureEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WdtzsFailureEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpReason;
            _tmpReason = _cursor.getString(_cursorIndexOfReason);
            final String _tmpFixPlan;
            _tmpFixPlan = _cursor.getString(_cursorIndexOfFixPlan);
            final String _tmpRecipeId;
            if (_cursor.isNull(_cursorIndexOfRecipeId)) {
              _tmpRecipeId = null;
            } else {
              _tmpRecipeId = _cursor.getString(_cursorIndexOfRecipeId);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // Each failure entity is built with the same six values, in the same order, that the
            // insert adapter binds.
            _item = new WdtzsFailureEntity(_tmpId, _tmpTitle, _tmpReason, _tmpFixPlan, _tmpRecipeId, _tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Inserts or replaces a saved note and returns its row id. An entity with id 0 gets a fresh id.
  @Override
  public Object insertNote(@NonNull final WdtzsSavedNoteEntity wdtzsSavedNoteEntity, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfWdtzsSavedNoteEntity.insertAndReturnId(wdtzsSavedNoteEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites every column of the note with this id. Since rating and nextTip are non-null here, an
  // update cannot clear them.
  @Override
  public Object updateNote(@NonNull final WdtzsSavedNoteEntity wdtzsSavedNoteEntity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfWdtzsSavedNoteEntity.handle(wdtzsSavedNoteEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes one saved note by id. Mix records with the same recipe are untouched.
  @Override
  public Object deleteNote(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNote.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteNote.release(_stmt);
        }
      }
    }, $completion);
  }

  // Reads one saved note by id, or null if it is missing.
  @Override
  public Object getNote(final long id, final Continuation<? super WdtzsSavedNoteEntity> $completion) {
    final String _sql = "SELECT * FROM wdtzs_saved_note WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WdtzsSavedNoteEntity>() {
      @Override
      @Nullable
      public WdtzsSavedNoteEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRecipeId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUsageType = CursorUtil.getColumnIndexOrThrow(_cursor, "usageType");
          final int _cursorIndexOfPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "people");
          final int _cursorIndexOfWeightG = CursorUtil.getColumnIndexOrThrow(_cursor, "weightG");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfNextTip = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTip");
          final int _cursorIndexOfDetailJson = CursorUtil.getColumnIndexOrThrow(_cursor, "detailJson");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final WdtzsSavedNoteEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRecipeId;
            if (_cursor.isNull(_cursorIndexOfRecipeId)) {
              _tmpRecipeId = null;
            } else {
              _tmpRecipeId = _cursor.getString(_cursorIndexOfRecipeId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpUsageType;
            _tmpUsageType = _cursor.getString(_cursorIndexOfUsageType);
            final int _tmpPeople;
            _tmpPeople = _cursor.getInt(_cursorIndexOfPeople);
            final int _tmpWeightG;
            _tmpWeightG = _cursor.getInt(_cursorIndexOfWeightG);
            final int _tmpRating;
            // rating is read with getInt and no isNull test, because the saved note adapters
            // always write a number.
            _tmpRating = _cursor.getInt(_cursorIndexOfRating);
            final String _tmpNextTip;
            _tmpNextTip = _cursor.getString(_cursorIndexOfNextTip);
            final String _tmpDetailJson;
            _tmpDetailJson = _cursor.getString(_cursorIndexOfDetailJson);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result = new WdtzsSavedNoteEntity(_tmpId, _tmpRecipeId, _tmpTitle, _tmpUsageType, _tmpPeople, _tmpWeightG, _tmpRating, _tmpNextTip, _tmpDetailJson, _tmpCreatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the newest 200 notes only, ordered by createdAt descending.
  @Override
  public Object listNotes(final Continuation<? super List<WdtzsSavedNoteEntity>> $completion) {
    final String _sql = "SELECT * FROM wdtzs_saved_note ORDER BY createdAt DESC LIMIT 200";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WdtzsSavedNoteEntity>>() {
      @Override
      @NonNull
      public List<WdtzsSavedNoteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRecipeId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUsageType = CursorUtil.getColumnIndexOrThrow(_cursor, "usageType");
          final int _cursorIndexOfPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "people");
          final int _cursorIndexOfWeightG = CursorUtil.getColumnIndexOrThrow(_cursor, "weightG");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfNextTip = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTip");
          final int _cursorIndexOfDetailJson = CursorUtil.getColumnIndexOrThrow(_cursor, "detailJson");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<WdtzsSavedNoteEntity> _result = new ArrayList<WdtzsSavedNoteEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WdtzsSavedNoteEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRecipeId;
            if (_cursor.isNull(_cursorIndexOfRecipeId)) {
              _tmpRecipeId = null;
            } else {
              _tmpRecipeId = _cursor.getString(_cursorIndexOfRecipeId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpUsageType;
            _tmpUsageType = _cursor.getString(_cursorIndexOfUsageType);
            final int _tmpPeople;
            _tmpPeople = _cursor.getInt(_cursorIndexOfPeople);
            final int _tmpWeightG;
            _tmpWeightG = _cursor.getInt(_cursorIndexOfWeightG);
            final int _tmpRating;
            _tmpRating = _cursor.getInt(_cursorIndexOfRating);
            final String _tmpNextTip;
            _tmpNextTip = _cursor.getString(_cursorIndexOfNextTip);
            final String _tmpDetailJson;
            _tmpDetailJson = _cursor.getString(_cursorIndexOfDetailJson);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new WdtzsSavedNoteEntity(_tmpId, _tmpRecipeId, _tmpTitle, _tmpUsageType, _tmpPeople, _tmpWeightG, _tmpRating, _tmpNextTip, _tmpDetailJson, _tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Mix records have insert, read and delete, but no update helper. A changed record must be
  // inserted again with its id, which OR REPLACE turns into a full row replacement.
  @Override
  public Object insertMixRecord(@NonNull final WdtzsMixRecordEntity wdtzsMixRecordEntity, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // For a new record, that is the auto-assigned id; for a re-saved one, the id it already
          // had.
          final Long _result = __insertionAdapterOfWdtzsMixRecordEntity.insertAndReturnId(wdtzsMixRecordEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the newest 200 mix records by createdAt; older ones stay in the table.
  @Override
  public Object listMixRecords(final Continuation<? super List<WdtzsMixRecordEntity>> $completion) {
    final String _sql = "SELECT * FROM wdtzs_mix_record ORDER BY createdAt DESC LIMIT 200";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WdtzsMixRecordEntity>>() {
      @Override
      @NonNull
      public List<WdtzsMixRecordEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRecipeId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUsageType = CursorUtil.getColumnIndexOrThrow(_cursor, "usageType");
          final int _cursorIndexOfPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "people");
          final int _cursorIndexOfWeightG = CursorUtil.getColumnIndexOrThrow(_cursor, "weightG");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfNextTip = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTip");
          final int _cursorIndexOfDetailJson = CursorUtil.getColumnIndexOrThrow(_cursor, "detailJson");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<WdtzsMixRecordEntity> _result = new ArrayList<WdtzsMixRecordEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WdtzsMixRecordEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRecipeId;
            if (_cursor.isNull(_cursorIndexOfRecipeId)) {
              _tmpRecipeId = null;
            } else {
              _tmpRecipeId = _cursor.getString(_cursorIndexOfRecipeId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpUsageType;
            _tmpUsageType = _cursor.getString(_cursorIndexOfUsageType);
            final int _tmpPeople;
            _tmpPeople = _cursor.getInt(_cursorIndexOfPeople);
            final int _tmpWeightG;
            _tmpWeightG = _cursor.getInt(_cursorIndexOfWeightG);
            final Integer _tmpRating;
            // A NULL rating stays null rather than becoming 0, so callers can tell an unrated
            // record from one rated 0.
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getInt(_cursorIndexOfRating);
            }
            final String _tmpNextTip;
            // nextTip is likewise optional in mix records and is returned as null when it was
            // never given.
            if (_cursor.isNull(_cursorIndexOfNextTip)) {
              _tmpNextTip = null;
            } else {
              _tmpNextTip = _cursor.getString(_cursorIndexOfNextTip);
            }
            final String _tmpDetailJson;
            _tmpDetailJson = _cursor.getString(_cursorIndexOfDetailJson);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new WdtzsMixRecordEntity(_tmpId, _tmpRecipeId, _tmpTitle, _tmpUsageType, _tmpPeople, _tmpWeightG, _tmpRating, _tmpNextTip, _tmpDetailJson, _tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads one mix record by id. Returns null when the id is unknown, for example after
  // deleteMixRecord.
  @Override
  public Object getMixRecord(final long id, final Continuation<? super WdtzsMixRecordEntity> $completion) {
    final String _sql = "SELECT * FROM wdtzs_mix_record WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WdtzsMixRecordEntity>() {
      @Override
      @Nullable
      public WdtzsMixRecordEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRecipeId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUsageType = CursorUtil.getColumnIndexOrThrow(_cursor, "usageType");
          final int _cursorIndexOfPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "people");
          final int _cursorIndexOfWeightG = CursorUtil.getColumnIndexOrThrow(_cursor, "weightG");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfNextTip = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTip");
          final int _cursorIndexOfDetailJson = CursorUtil.getColumnIndexOrThrow(_cursor, "detailJson");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final WdtzsMixRecordEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRecipeId;
            if (_cursor.isNull(_cursorIndexOfRecipeId)) {
              _tmpRecipeId = null;
            } else {
              _tmpRecipeId = _cursor.getString(_cursorIndexOfRecipeId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpUsageType;
            _tmpUsageType = _cursor.getString(_cursorIndexOfUsageType);
            final int _tmpPeople;
            _tmpPeople = _cursor.getInt(_cursorIndexOfPeople);
            final int _tmpWeightG;
            _tmpWeightG = _cursor.getInt(_cursorIndexOfWeightG);
            final Integer _tmpRating;
            // Same nullable rating handling as listMixRecords; both readers must stay aligned with
            // the adapter's NULL binding.
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getInt(_cursorIndexOfRating);
            }
            final String _tmpNextTip;
            if (_cursor.isNull(_cursorIndexOfNextTip)) {
              _tmpNextTip = null;
            } else {
              _tmpNextTip = _cursor.getString(_cursorIndexOfNextTip);
            }
            final String _tmpDetailJson;
            _tmpDetailJson = _cursor.getString(_cursorIndexOfDetailJson);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result = new WdtzsMixRecordEntity(_tmpId, _tmpRecipeId, _tmpTitle, _tmpUsageType, _tmpPeople, _tmpWeightG, _tmpRating, _tmpNextTip, _tmpDetailJson, _tmpCreatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Deletes one mix record by id, following the same acquire, transaction and release order as the
  // other deletes.
  @Override
  public Object deleteMixRecord(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMixRecord.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteMixRecord.release(_stmt);
        }
      }
    }, $completion);
  }

  // Writes the whole scene list in one transaction; one failing row rolls back all of them.
  // Because clashing rows are replaced, running this again with the same list overwrites matching
  // rows instead of failing.
  @Override
  public Object insertScenes(@NonNull final List<WdtzsSceneEntity> list, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWdtzsSceneEntity.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Bulk write for corrections with the same all-or-nothing transaction and OR REPLACE behaviour
  // as insertScenes.
  @Override
  public Object insertCorrections(@NonNull final List<WdtzsCorrectionEntity> list, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWdtzsCorrectionEntity.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Bulk write for unit conversions. The rows are committed together or not at all.
  @Override
  public Object insertUnitConverts(@NonNull final List<WdtzsUnitConvertEntity> list, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWdtzsUnitConvertEntity.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Bulk write for catalog entries. A failure partway through leaves the table as it was before
  // the call.
  @Override
  public Object insertCatalog(@NonNull final List<WdtzsSeasoningCatalogEntity> list, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWdtzsSeasoningCatalogEntity.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns every scene sorted by name, with no cap.
  @Override
  public Object listScenes(final Continuation<? super List<WdtzsSceneEntity>> $completion) {
    final String _sql = "SELECT * FROM wdtzs_scene ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WdtzsSceneEntity>>() {
      @Override
      @NonNull
      public List<WdtzsSceneEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDefaultUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultUsage");
          final int _cursorIndexOfDefaultPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPeople");
          final int _cursorIndexOfDefaultWeightG = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultWeightG");
          final int _cursorIndexOfFlavorsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "flavorsCsv");
          final int _cursorIndexOfRelatedRecipeIdsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedRecipeIdsCsv");
          final int _cursorIndexOfFocusNote = CursorUtil.getColumnIndexOrThrow(_cursor, "focusNote");
          final List<WdtzsSceneEntity> _result = new ArrayList<WdtzsSceneEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WdtzsSceneEntity _item;
            final String _tmpSceneId;
            _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDefaultUsage;
            _tmpDefaultUsage = _cursor.getString(_cursorIndexOfDefaultUsage);
            final int _tmpDefaultPeople;
            _tmpDefaultPeople = _cursor.getInt(_cursorIndexOfDefaultPeople);
            final int _tmpDefaultWeightG;
            _tmpDefaultWeightG = _cursor.getInt(_cursorIndexOfDefaultWeightG);
            final String _tmpFlavorsCsv;
            _tmpFlavorsCsv = _cursor.getString(_cursorIndexOfFlavorsCsv);
            final String _tmpRelatedRecipeIdsCsv;
            _tmpRelatedRecipeIdsCsv = _cursor.getString(_cursorIndexOfRelatedRecipeIdsCsv);
            final String _tmpFocusNote;
            _tmpFocusNote = _cursor.getString(_cursorIndexOfFocusNote);
            _item = new WdtzsSceneEntity(_tmpSceneId, _tmpName, _tmpDefaultUsage, _tmpDefaultPeople, _tmpDefaultWeightG, _tmpFlavorsCsv, _tmpRelatedRecipeIdsCsv, _tmpFocusNote);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Matches on problemType, not correctionId. Returns the first matching row when several share a
  // type, or null when none match.
  @Override
  public Object getCorrectionByType(@NonNull final String type, final Continuation<? super WdtzsCorrectionEntity> $completion) {
    final String _sql = "SELECT * FROM wdtzs_correction WHERE problemType = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, type);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WdtzsCorrectionEntity>() {
      @Override
      @Nullable
      public WdtzsCorrectionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCorrectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "correctionId");
          final int _cursorIndexOfProblemType = CursorUtil.getColumnIndexOrThrow(_cursor, "problemType");
          final int _cursorIndexOfFirstAction = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAction");
          final int _cursorIndexOfSecondAction = CursorUtil.getColumnIndexOrThrow(_cursor, "secondAction");
          final int _cursorIndexOfAvoidAction = CursorUtil.getColumnIndexOrThrow(_cursor, "avoidAction");
          final int _cursorIndexOfSceneNote = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneNote");
          final WdtzsCorrectionEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpCorrectionId;
            _tmpCorrectionId = _cursor.getString(_cursorIndexOfCorrectionId);
            final String _tmpProblemType;
            _tmpProblemType = _cursor.getString(_cursorIndexOfProblemType);
            final String _tmpFirstAction;
            _tmpFirstAction = _cursor.getString(_cursorIndexOfFirstAction);
            final String _tmpSecondAction;
            _tmpSecondAction = _cursor.getString(_cursorIndexOfSecondAction);
            final String _tmpAvoidAction;
            _tmpAvoidAction = _cursor.getString(_cursorIndexOfAvoidAction);
            final String _tmpSceneNote;
            _tmpSceneNote = _cursor.getString(_cursorIndexOfSceneNote);
            _result = new WdtzsCorrectionEntity(_tmpCorrectionId, _tmpProblemType, _tmpFirstAction, _tmpSecondAction, _tmpAvoidAction, _tmpSceneNote);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every correction sorted by problemType, with no cap.
  @Override
  public Object listCorrections(final Continuation<? super List<WdtzsCorrectionEntity>> $completion) {
    final String _sql = "SELECT * FROM wdtzs_correction ORDER BY problemType ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WdtzsCorrectionEntity>>() {
      @Override
      @NonNull
      public List<WdtzsCorrectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCorrectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "correctionId");
          final int _cursorIndexOfProblemType = CursorUtil.getColumnIndexOrThrow(_cursor, "problemType");
          final int _cursorIndexOfFirstAction = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAction");
          final int _cursorIndexOfSecondAction = CursorUtil.getColumnIndexOrThrow(_cursor, "secondAction");
          final int _cursorIndexOfAvoidAction = CursorUtil.getColumnIndexOrThrow(_cursor, "avoidAction");
          final int _cursorIndexOfSceneNote = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneNote");
          final List<WdtzsCorrectionEntity> _result = new ArrayList<WdtzsCorrectionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WdtzsCorrectionEntity _item;
            final String _tmpCorrectionId;
            _tmpCorrectionId = _cursor.getString(_cursorIndexOfCorrectionId);
            final String _tmpProblemType;
            _tmpProblemType = _cursor.getString(_cursorIndexOfProblemType);
            final String _tmpFirstAction;
            _tmpFirstAction = _cursor.getString(_cursorIndexOfFirstAction);
            final String _tmpSecondAction;
            _tmpSecondAction = _cursor.getString(_cursorIndexOfSecondAction);
            final String _tmpAvoidAction;
            _tmpAvoidAction = _cursor.getString(_cursorIndexOfAvoidAction);
            final String _tmpSceneNote;
            _tmpSceneNote = _cursor.getString(_cursorIndexOfSceneNote);
            _item = new WdtzsCorrectionEntity(_tmpCorrectionId, _tmpProblemType, _tmpFirstAction, _tmpSecondAction, _tmpAvoidAction, _tmpSceneNote);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Matches seasoningName with an exact = comparison, so a name that differs in any character
  // returns null.
  @Override
  public Object getUnitConvertByName(@NonNull final String name, final Continuation<? super WdtzsUnitConvertEntity> $completion) {
    final String _sql = "SELECT * FROM wdtzs_unit_convert WHERE seasoningName = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, name);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WdtzsUnitConvertEntity>() {
      @Override
      @Nullable
      public WdtzsUnitConvertEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
          final int _cursorIndexOfSeasoningName = CursorUtil.getColumnIndexOrThrow(_cursor, "seasoningName");
          final int _cursorIndexOfBigSpoon = CursorUtil.getColumnIndexOrThrow(_cursor, "bigSpoon");
          final int _cursorIndexOfSmallSpoon = CursorUtil.getColumnIndexOrThrow(_cursor, "smallSpoon");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final WdtzsUnitConvertEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpUnitId;
            _tmpUnitId = _cursor.getString(_cursorIndexOfUnitId);
            final String _tmpSeasoningName;
            _tmpSeasoningName = _cursor.getString(_cursorIndexOfSeasoningName);
            final String _tmpBigSpoon;
            _tmpBigSpoon = _cursor.getString(_cursorIndexOfBigSpoon);
            final String _tmpSmallSpoon;
            _tmpSmallSpoon = _cursor.getString(_cursorIndexOfSmallSpoon);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _result = new WdtzsUnitConvertEntity(_tmpUnitId, _tmpSeasoningName, _tmpBigSpoon, _tmpSmallSpoon, _tmpUnit, _tmpNote);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every unit conversion sorted by seasoning name.
  @Override
  public Object listUnitConverts(final Continuation<? super List<WdtzsUnitConvertEntity>> $completion) {
    final String _sql = "SELECT * FROM wdtzs_unit_convert ORDER BY seasoningName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WdtzsUnitConvertEntity>>() {
      @Override
      @NonNull
      public List<WdtzsUnitConvertEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
          final int _cursorIndexOfSeasoningName = CursorUtil.getColumnIndexOrThrow(_cursor, "seasoningName");
          final int _cursorIndexOfBigSpoon = CursorUtil.getColumnIndexOrThrow(_cursor, "bigSpoon");
          final int _cursorIndexOfSmallSpoon = CursorUtil.getColumnIndexOrThrow(_cursor, "smallSpoon");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final List<WdtzsUnitConvertEntity> _result = new ArrayList<WdtzsUnitConvertEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WdtzsUnitConvertEntity _item;
            final String _tmpUnitId;
            _tmpUnitId = _cursor.getString(_cursorIndexOfUnitId);
            final String _tmpSeasoningName;
            _tmpSeasoningName = _cursor.getString(_cursorIndexOfSeasoningName);
            final String _tmpBigSpoon;
            _tmpBigSpoon = _cursor.getString(_cursorIndexOfBigSpoon);
            final String _tmpSmallSpoon;
            _tmpSmallSpoon = _cursor.getString(_cursorIndexOfSmallSpoon);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item = new WdtzsUnitConvertEntity(_tmpUnitId, _tmpSeasoningName, _tmpBigSpoon, _tmpSmallSpoon, _tmpUnit, _tmpNote);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up one scene by sceneId. Returns null if that scene was never inserted.
  @Override
  public Object getScene(@NonNull final String id, final Continuation<? super WdtzsSceneEntity> $completion) {
    final String _sql = "SELECT * FROM wdtzs_scene WHERE sceneId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WdtzsSceneEntity>() {
      @Override
      @Nullable
      public WdtzsSceneEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDefaultUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultUsage");
          final int _cursorIndexOfDefaultPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPeople");
          final int _cursorIndexOfDefaultWeightG = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultWeightG");
          final int _cursorIndexOfFlavorsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "flavorsCsv");
          final int _cursorIndexOfRelatedRecipeIdsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedRecipeIdsCsv");
          final int _cursorIndexOfFocusNote = CursorUtil.getColumnIndexOrThrow(_cursor, "focusNote");
          final WdtzsSceneEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpSceneId;
            _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDefaultUsage;
            _tmpDefaultUsage = _cursor.getString(_cursorIndexOfDefaultUsage);
            final int _tmpDefaultPeople;
            _tmpDefaultPeople = _cursor.getInt(_cursorIndexOfDefaultPeople);
            final int _tmpDefaultWeightG;
            _tmpDefaultWeightG = _cursor.getInt(_cursorIndexOfDefaultWeightG);
            final String _tmpFlavorsCsv;
            _tmpFlavorsCsv = _cursor.getString(_cursorIndexOfFlavorsCsv);
            final String _tmpRelatedRecipeIdsCsv;
            _tmpRelatedRecipeIdsCsv = _cursor.getString(_cursorIndexOfRelatedRecipeIdsCsv);
            final String _tmpFocusNote;
            _tmpFocusNote = _cursor.getString(_cursorIndexOfFocusNote);
            _result = new WdtzsSceneEntity(_tmpSceneId, _tmpName, _tmpDefaultUsage, _tmpDefaultPeople, _tmpDefaultWeightG, _tmpFlavorsCsv, _tmpRelatedRecipeIdsCsv, _tmpFocusNote);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up one catalog entry by seasoningId. Returns null when the catalog has no such entry.
  @Override
  public Object getCatalogItem(@NonNull final String id, final Continuation<? super WdtzsSeasoningCatalogEntity> $completion) {
    final String _sql = "SELECT * FROM wdtzs_seasoning_catalog WHERE seasoningId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WdtzsSeasoningCatalogEntity>() {
      @Override
      @Nullable
      public WdtzsSeasoningCatalogEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSeasoningId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasoningId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfShelfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "shelfNote");
          final int _cursorIndexOfAllergyNote = CursorUtil.getColumnIndexOrThrow(_cursor, "allergyNote");
          final int _cursorIndexOfRelatedUsageCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedUsageCsv");
          final int _cursorIndexOfSortWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "sortWeight");
          final WdtzsSeasoningCatalogEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpSeasoningId;
            _tmpSeasoningId = _cursor.getString(_cursorIndexOfSeasoningId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpShelfNote;
            _tmpShelfNote = _cursor.getString(_cursorIndexOfShelfNote);
            final String _tmpAllergyNote;
            _tmpAllergyNote = _cursor.getString(_cursorIndexOfAllergyNote);
            final String _tmpRelatedUsageCsv;
            _tmpRelatedUsageCsv = _cursor.getString(_cursorIndexOfRelatedUsageCsv);
            final int _tmpSortWeight;
            _tmpSortWeight = _cursor.getInt(_cursorIndexOfSortWeight);
            _result = new WdtzsSeasoningCatalogEntity(_tmpSeasoningId, _tmpName, _tmpCategory, _tmpShelfNote, _tmpAllergyNote, _tmpRelatedUsageCsv, _tmpSortWeight);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the whole catalog, highest sortWeight first and then by name, with no cap.
  @Override
  public Object listCatalog(final Continuation<? super List<WdtzsSeasoningCatalogEntity>> $completion) {
    final String _sql = "SELECT * FROM wdtzs_seasoning_catalog ORDER BY sortWeight DESC, name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WdtzsSeasoningCatalogEntity>>() {
      @Override
      @NonNull
      public List<WdtzsSeasoningCatalogEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSeasoningId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasoningId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfShelfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "shelfNote");
          final int _cursorIndexOfAllergyNote = CursorUtil.getColumnIndexOrThrow(_cursor, "allergyNote");
          final int _cursorIndexOfRelatedUsageCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedUsageCsv");
          final int _cursorIndexOfSortWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "sortWeight");
          final List<WdtzsSeasoningCatalogEntity> _result = new ArrayList<WdtzsSeasoningCatalogEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WdtzsSeasoningCatalogEntity _item;
            final String _tmpSeasoningId;
            _tmpSeasoningId = _cursor.getString(_cursorIndexOfSeasoningId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpShelfNote;
            _tmpShelfNote = _cursor.getString(_cursorIndexOfShelfNote);
            final String _tmpAllergyNote;
            _tmpAllergyNote = _cursor.getString(_cursorIndexOfAllergyNote);
            final String _tmpRelatedUsageCsv;
            _tmpRelatedUsageCsv = _cursor.getString(_cursorIndexOfRelatedUsageCsv);
            final int _tmpSortWeight;
            _tmpSortWeight = _cursor.getInt(_cursorIndexOfSortWeight);
            _item = new WdtzsSeasoningCatalogEntity(_tmpSeasoningId, _tmpName, _tmpCategory, _tmpShelfNote, _tmpAllergyNote, _tmpRelatedUsageCsv, _tmpSortWeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads one shopping item by the id that insertShopping returned. Returns null if it was deleted
  // or never existed.
  @Override
  public Object getShoppingItem(final long id, final Continuation<? super WdtzsShoppingItemEntity> $completion) {
    final String _sql = "SELECT * FROM wdtzs_shopping_item WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WdtzsShoppingItemEntity>() {
      @Override
      @Nullable
      public WdtzsShoppingItemEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSceneTag = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneTag");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final WdtzsShoppingItemEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpSceneTag;
            _tmpSceneTag = _cursor.getString(_cursorIndexOfSceneTag);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            final boolean _tmpChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfChecked);
            _tmpChecked = _tmp != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result = new WdtzsShoppingItemEntity(_tmpId, _tmpName, _tmpSceneTag, _tmpNote, _tmpChecked, _tmpCreatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * No DAO method needs a type converter; WdtzsDatabase_Impl reports this list in
   * getRequiredTypeConverters.
   */
  @NonNull
  public static List<Class<?>> getDependencies() {
    // Collections.emptyList is immutable, so callers cannot add to the returned list.
    return Collections.emptyList();
  }
}
