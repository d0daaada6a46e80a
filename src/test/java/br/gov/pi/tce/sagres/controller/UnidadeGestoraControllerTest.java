/*
 * Tests three controllers in the logged-in UG's database, using the same steps as the despesa
 * tests. Each entity is built with the Linhas helpers, given the login's competence by initialize,
 * validated, saved, and then checked against exact validation texts through field-for-field copies
 * or edits. It is then removed and saved to delete it. The two transfer tests build mirror-image
 * rows, swapping which side is the login UG record (UnidadeGestoraAdm) and which is a code row
 * (CodigoUGestoraAdm). Each of those tests takes a fresh TipoTransferencia from tipo.
 */
package br.gov.pi.tce.sagres.controller;

import static br.gov.pi.tce.sagres.controller.ContasControllerTest.FORA;
import static br.gov.pi.tce.sagres.controller.Linhas.*;
import static org.junit.Assert.*;

import br.gov.pi.tce.sagres.SagresTeste;
import br.gov.pi.tce.sagres.entity.v2020.TecnicoResponsavel;
import br.gov.pi.tce.sagres.entity.v2020.TipoTecnico;
import br.gov.pi.tce.sagres.entity.v2020.TipoTransferencia;
import br.gov.pi.tce.sagres.entity.v2020.TransferenciaConcedida;
import br.gov.pi.tce.sagres.entity.v2020.TransferenciaRecebida;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 14: TecnicoResponsavelController, TransferenciaConcedidaController e TransferenciaRecebidaController.
 * (CodigoUGestoraController é conduzido pela tela CadCodigoUGestora em LoginTest.)
 */
public class UnidadeGestoraControllerTest {

    @BeforeClass
    public static void entra() throws Exception {
        // Runs once, because grava, confereCompetencia and the controllers' initialize rely on the
        // UG set by login.
        SagresTeste.loginUG();
    }

    @Test
    public void tecnicoResponsavel() throws Exception {
        TecnicoResponsavelController c = new TecnicoResponsavelController();
        c.atualizarLista(c.getEntityManager().createQuery("From TecnicoResponsavel"));
        // The CPF's check digits hold: the first nine digits give check digits 2 and 5. The
        // TipoTecnico is reused if any exists.
        TecnicoResponsavel tecnico = com(new TecnicoResponsavel(), "nomeTecnicoResponsavel", "José da Silva",
                "cpf", "52998224725", "tipoTecnico", achaOuGrava("From TipoTecnico", com(new TipoTecnico(), "numero", "9", "descricao", "Contador")));
        c.setTecnicoResponsavel(tecnico);
        c.initialize();
        confereCompetencia(tecnico);
        assertNull(c.validateEntity());
        c.salvar();
        assertTrue(gravada(tecnico));

        // A name of one space counts as missing. Changing the last CPF digit to 6 breaks its
        // check. The valid CNPJ would end in 81, so 82 fails too. All four messages come back in
        // order in one string.
        tecnico.setNomeTecnicoResponsavel(" ");
        tecnico.setCpf("52998224726");
        tecnico.setCnpj("11222333000182");
        tecnico.setTipoTecnico(null);
        assertEquals("Informe o nome do técnico, ou a razão social da empresa responsável.\nO CPF informado é inválido.\n"
                + "O CNPJ informado é inválido.\nO tipo do técnico é de preenchimento obrigatório.\n", c.validateEntity());
        // remover acts on the edited technician, which still has its id, so the saved row is
        // deleted.
        c.remover();
        c.salvar();
        assertFalse(gravada(tecnico));
    }

    @Test
    public void transferenciaConcedida() throws Exception {
        TransferenciaConcedidaController c = new TransferenciaConcedidaController();
        c.atualizarLista(c.getEntityManager().createQuery("From TransferenciaConcedida"));
        // The transferring side is the UG numbered 123001 and the beneficiary is code 123003, so
        // the two sides differ and validation passes.
        TransferenciaConcedida transferencia = com(new TransferenciaConcedida(), "tipoTransferencia", tipo(),
                "unidadeGestoraTransferidora", primeira("From UnidadeGestoraAdm where numeroUGAdm = '123001'"),
                "unidadeGestoraBeneficiada", primeira("From CodigoUGestoraAdm where numeroUGAdm = '123003'"),
                "relacionamentoFonteRecurso", fonte(), "valorMensalConcedido", BigDecimal.TEN);
        c.setTransferencia(transferencia);
        c.initialize();
        confereCompetencia(transferencia);
        assertNull(c.validateTelaEntity());
        c.salvar();
        assertTrue(gravada(transferencia));

        TransferenciaConcedida outra = copia(transferencia);
        c.setTransferencia(outra);
        // An exact copy without id is reported as a duplicate.
        assertEquals("Atenção! Já existe uma tranferência concedida com os mesmos dados.\n", c.validateTelaEntity());
        outra.setMesReferencia((short) 2);
        outra.setUnidadeGestoraBeneficiada(primeira("From CodigoUGestoraAdm where numeroUGAdm = '123001'"));
        // With month 2 and the beneficiary now code 123001, the same number as the transferring
        // UG, the duplicate message is gone. Two messages remain, separated by an extra newline.
        assertEquals("Unidade beneficente igual a transferidora.\n\n" + FORA, c.validateTelaEntity());
        outra.setValorMensalConcedido(null);
        // With the value cleared, only the required-value message is returned.
        assertEquals("O valor concedido é de preenchimento obrigatório.\n", c.validateTelaEntity());

        c.setTransferencia(transferencia);
        c.remover();
        c.salvar();
        assertFalse(gravada(transferencia));
    }

    @Test
    public void transferenciaRecebida() throws Exception {
        TransferenciaRecebidaController c = new TransferenciaRecebidaController();
        c.atualizarLista(c.getEntityManager().createQuery("From TransferenciaRecebida"));
        // The sides are swapped: code 123003 transfers and the login's UG 123001 receives.
        TransferenciaRecebida transferencia = com(new TransferenciaRecebida(), "tipoTransferencia", tipo(),
                "unidadeGestoraTransferidora", primeira("From CodigoUGestoraAdm where numeroUGAdm = '123003'"),
                "unidadeGestoraBeneficiada", primeira("From UnidadeGestoraAdm where numeroUGAdm = '123001'"),
                "relacionamentoFonteRecurso", fonte(), "valorMensalRecebido", BigDecimal.TEN);
        c.setTransferencia(transferencia);
        c.initialize();
        confereCompetencia(transferencia);
        assertNull(c.validateTelaEntity());
        c.salvar();
        assertTrue(gravada(transferencia));

        TransferenciaRecebida outra = copia(transferencia);
        c.setTransferencia(outra);
        assertEquals("Atenção! Já existe uma tranferência recebida com os mesmos dados.\n", c.validateTelaEntity());
        // Here the year, not the month, is moved away from the login's competence, and it still
        // gives the FORA text.
        outra.setAnoReferencia((short) 2019);
        outra.setUnidadeGestoraTransferidora(primeira("From CodigoUGestoraAdm where numeroUGAdm = '123001'"));
        assertEquals("Unidade beneficente igual a transferidora.\n\n" + FORA, c.validateTelaEntity());
        outra.setValorMensalRecebido(null);
        assertEquals("O valor recebido é de preenchimento obrigatório.\n", c.validateTelaEntity());

        c.setTransferencia(transferencia);
        c.remover();
        c.salvar();
        assertFalse(gravada(transferencia));
    }

    private static TipoTransferencia tipo() throws Exception {
        // Each call commits a new TipoTransferencia with a fresh number.
        return grava(new TipoTransferencia(), "numero", numero(), "descricao", "Duodécimo");
    }
}
