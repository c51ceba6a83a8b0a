package com.meldelin.nimm2.megaapp.loading;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.meldelin.nimm2.megaapp.PlatformApp;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import java.util.concurrent.Executors;

import unnamed.AssetDescriptor;

/**
 * Makes sure the target game's assets are unpacked for the current version path. Desktop builds
 * skip this.
 */
public class DownloadStep implements LoadingStep {

	private boolean started, finished;

	@Override
	public void start(LoadingSystem system, ModuleIdent previous, ModuleIdent current) {
		started = true;
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			finished = true;
			return;
		}
		String versionPath = ((PlatformApp) Gdx.app).getVersionPath();
		AssetDescriptor versionIdent = Gdx.files.c("assets-version-" + current.getIdent());
		// A missing version file counts as "1.0".
		String currentVersion = versionIdent.exists() ? versionIdent.readString() : "1.0";
		AssetDescriptor descriptor = Gdx.files.c(current.getIdent() + ".zip");
		AssetDescriptor gameFolder = Gdx.files.c("games/" + current.getIdent());
		// the game assets are fetched again when missing or stored for another version
		if (!gameFolder.exists() || !currentVersion.equals(versionPath)) {
			if (gameFolder.exists()) {
				// The old folder is removed before the checks, so a failed check leaves no assets
				// behind.
				gameFolder.delete();
			}
			// On either failure the step reports and never sets finished, so the sequence waits
			// here.
			if (!((PlatformApp) Gdx.app).isOnline()) {
				system.reportNoInternet();
				return;
			}
			if (!((PlatformApp) Gdx.app).hasFreeSpace(200L)) {
				system.reportNoDriveSpace();
				return;
			}
			AmazonS3 client = new AmazonS3Client(new AnonymousAWSCredentials(), Region.getRegion("eu-central-1"));
			system.setDownloading(true);
			// Download and unzip run on a worker thread, which also sets finished. The version
			// file is written last, so an interrupted run is fetched again.
			Executors.newSingleThreadExecutor().execute(() -> {
				client.getObject(new GetObjectRequest("example-assets-bucket", versionPath + "/games/" + current.getIdent() + ".zip"), descriptor.file());
				if (!gameFolder.exists()) {
					gameFolder.mkdirs();
				}
				org.zeroturnaround.zip.l.a(descriptor.file(), gameFolder.file());
				system.setDownloading(false);
				versionIdent.writeString(versionPath, false);
				finished = true;
			});
		} else {
			finished = true;
		}
	}

	@Override
	public boolean isStarted() {
		return started;
	}

	@Override
	public boolean isDone() {
		return finished;
	}

}
