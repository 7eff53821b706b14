package com.wellavan.workplace.sdk.directory.sync.sql;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterable (and {@link Iterator} implementation) for an SQL querie's result.
 * <p>
 * It use the given {@link ResultSetConverter} to fetch the row into the corresponding model object.
 * <p>
 * <b>Warning</b>: once created, if the element is not iterated all the data, the connection
 * and ressources need to be closed manually. Iterated to its end, the result set and its statement
 * are closed; the connection stays open.
 *
 */
public class ResultSetIterable<T> implements Iterable<T>, Iterator<T> {
    protected final ResultSet rs;
    protected final ResultSetConverter<T> converter;
    /**
     * A row has been fetched by rs.next() but not yet handed out by next(). This flag stops
     * hasNext() from moving the cursor past that row.
     */
    protected boolean current = false;
    /**
     * Once rs.next() has returned false this stays true, so the result set is never advanced again
     * after its end.
     */
    protected boolean eof = false;

    public ResultSetIterable(ResultSet rs, ResultSetConverter<T> converter) {
        super();
        this.rs = rs;
        this.converter = converter;
    }

    @Override
    public Iterator<T> iterator() {
        // Returns this object, so it can be iterated only once. A second loop goes on from where
        // the first one stopped.
        return this;
    }

    @Override
    public boolean hasNext() {
        try {
            advance();
            return !eof;
        } catch (SQLException e) {
            throw new IllegalStateException("hasNext():  SQLException:  " + e);
        }
    }

    @Override
    public T next() {
        try {
            advance();
            if (eof) {
                throw new NoSuchElementException();
            }
            // Cleared before converting so the following advance() moves to a new row. convert()
            // still reads the row the cursor is on.
            current = false;
            return converter.convert(rs);
        } catch (SQLException e) {
            throw new IllegalStateException("next():  SQLException:  " + e);
        }
    }

    /**
     * This MUST be called before any access to the ResultSet cursor.
     *
     * @throws SQLException
     */
    protected void advance() throws SQLException {
        // Makes repeated hasNext() calls without next() leave the cursor where it is.
        if (!current && !eof) {
            if (rs.next()) {
                current = true;
                eof = false;
            } else {
                current = false;
                eof = true;
                // read to its end: the statement is closed, and its result set with it
                rs.getStatement().close();
            }
        }
    }
}
