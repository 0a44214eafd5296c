// Stand-in for androidx.documentfile's DocumentFile (served only as an AAR): a file or folder in
// a storage tree, either a document tree picked by the system folder picker (content: URIs,
// through DocumentsContract) or a plain local folder (file: URIs).
package androidx.documentfile.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DocumentFile {
    private final Context context;
    private Uri uri;
    private File file;

    private DocumentFile(Context context, Uri uri, File file) {
        this.context = context;
        this.uri = uri;
        this.file = file;
    }

    public static DocumentFile fromTreeUri(Context context, Uri treeUri) {
        if (treeUri == null) {
            return null;
        }
        // A file: URI opens a plain local folder here. The library's fromTreeUri has no such
        // branch and reads every URI as a document tree.
        if ("file".equals(treeUri.getScheme())) {
            return new DocumentFile(context, treeUri, new File(treeUri.getPath()));
        }
        if (!"content".equals(treeUri.getScheme())) {
            return null;
        }
        String documentId = DocumentsContract.isDocumentUri(context, treeUri)
                ? DocumentsContract.getDocumentId(treeUri)
                : DocumentsContract.getTreeDocumentId(treeUri);
        return new DocumentFile(context,
                DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId), null);
    }

    public Uri getUri() {
        return uri;
    }

    public String getName() {
        if (file != null) {
            return file.getName();
        }
        return queryString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    }

    public boolean isDirectory() {
        if (file != null) {
            return file.isDirectory();
        }
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(
                queryString(DocumentsContract.Document.COLUMN_MIME_TYPE));
    }

    public boolean exists() {
        if (file != null) {
            return file.exists();
        }
        return queryString(DocumentsContract.Document.COLUMN_DOCUMENT_ID) != null;
    }

    public DocumentFile[] listFiles() {
        List<DocumentFile> children = new ArrayList<>();
        if (file != null) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    children.add(new DocumentFile(context, Uri.fromFile(child), child));
                }
            }
            return children.toArray(new DocumentFile[0]);
        }
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri,
                DocumentsContract.getDocumentId(uri));
        try (Cursor cursor = context.getContentResolver().query(childrenUri,
                new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                children.add(new DocumentFile(context,
                        DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0)), null));
            }
        }
        return children.toArray(new DocumentFile[0]);
    }

    public DocumentFile createDirectory(String name) {
        if (file != null) {
            File child = new File(file, name);
            // mkdirs also creates missing parent folders, where the library's local folder uses
            // mkdir.
            return child.mkdirs() || child.isDirectory()
                    ? new DocumentFile(context, Uri.fromFile(child), child) : null;
        }
        return createDocument(DocumentsContract.Document.MIME_TYPE_DIR, name);
    }

    public DocumentFile createFile(String mimeType, String name) {
        if (file != null) {
            // For a local folder the MIME type is ignored and the name is kept as given. The
            // library appends the type's extension to the name.
            File child = new File(file, name);
            try {
                child.createNewFile();
            } catch (IOException e) {
                return null;
            }
            return new DocumentFile(context, Uri.fromFile(child), child);
        }
        return createDocument(mimeType, name);
    }

    public boolean renameTo(String name) {
        if (file != null) {
            File target = new File(file.getParentFile(), name);
            if (!file.renameTo(target)) {
                return false;
            }
            file = target;
            uri = Uri.fromFile(target);
            return true;
        }
        try {
            Uri renamed = DocumentsContract.renameDocument(context.getContentResolver(), uri, name);
            if (renamed != null) {
                uri = renamed;
            }
            return renamed != null;
        } catch (FileNotFoundException e) {
            return false;
        }
    }

    public boolean delete() {
        if (file != null) {
            // A folder that still holds files is not deleted here, while the library empties a
            // local folder before deleting it.
            return file.delete();
        }
        try {
            return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
        } catch (FileNotFoundException e) {
            return false;
        }
    }

    private DocumentFile createDocument(String mimeType, String name) {
        try {
            Uri created = DocumentsContract.createDocument(context.getContentResolver(), uri,
                    mimeType, name);
            return created == null ? null : new DocumentFile(context, created, null);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    private String queryString(String column) {
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{column}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
